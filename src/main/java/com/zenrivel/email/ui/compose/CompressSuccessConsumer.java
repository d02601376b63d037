/*
 * Receives the file written by a compression step and bumps the activity counter that matches the
 * scale. It then points the attachment at the new file and hands the position and exit flag back
 * to the activity.
 */
package com.zenrivel.email.ui.compose;

import com.zenrivel.email.data.entity.EmailAttachmentFile;

import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * Records a compressed file on the attachment and counts it by its scale.
 */
class CompressSuccessConsumer implements Consumer<File> {
    final ComposeMailActivity activity;
    final int scale;
    final EmailAttachmentFile attachment;
    /**
     * Index handed back unchanged to finishCompression.
     */
    final int position;
    final boolean exitAfterChoice;

    CompressSuccessConsumer(ComposeMailActivity activity, int scale, EmailAttachmentFile attachment, int position, boolean exitAfterChoice) {
        this.activity = activity;
        this.scale = scale;
        this.attachment = attachment;
        this.position = position;
        this.exitAfterChoice = exitAfterChoice;
    }

    @Override
    public void accept(File file){
        // Scales other than 90, 70 and 40 update no counter but still update the attachment.
        if (scale == ComposeMailActivity.LARGE_SCALE)
            activity.largeScaleState++;
        else
        if (scale == ComposeMailActivity.MEDIUM_SCALE)
            activity.mediumScaleState++;
        else
        if (scale == ComposeMailActivity.SMALL_SCALE)
            activity.smallScaleState++;
        // The path, downloaded path and size are replaced before finishCompression, so the
        // activity sees the compressed file's values and not the original's.
        attachment.path = file.getPath();
        attachment.setPathDownloaded(file.getPath());
        attachment.size = file.length();
        activity.finishCompression(position, exitAfterChoice);
    }
}
