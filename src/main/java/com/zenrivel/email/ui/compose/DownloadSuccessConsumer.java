package com.zenrivel.email.ui.compose;

import com.zenrivel.email.data.entity.EmailAttachmentFile;

import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * Records a compressed file on the attachment and counts it by its scale type.
 */
class DownloadSuccessConsumer implements Consumer<File> {
    final ComposeMailActivity activity;
    final int fileType;
    final EmailAttachmentFile attachment;
    final int position;
    final boolean refresh;

    DownloadSuccessConsumer(ComposeMailActivity activity, int type, EmailAttachmentFile attachment, int position, boolean refresh) {
        this.activity = activity;
        this.fileType = type;
        this.attachment = attachment;
        this.position = position;
        this.refresh = refresh;
    }

    @Override
    public void accept(File file){
        // Types other than 90, 70 and 40 update no counter but still update the attachment.
        if (fileType == 90)
            activity.largeScaleState++;
        else
        if (fileType == 70)
            activity.mediumScaleState++;
        else
        if (fileType == 40)
            activity.smallScaleState++;
        // Both paths point at the new file so later path lookups find the compressed copy.
        attachment.path = file.getPath();
        attachment.setPathDownloaded(file.getPath());
        attachment.size = file.length();
        activity.finishCompression(position, refresh);
    }
}
