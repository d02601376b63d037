/*
 * Forwards fetch events to the helper's listener when one is set, and clears the helper's
 * downloading flag on success or failure.
 */
package com.zenrivel.email.ui.detail.attachment.callback;

import com.zenrivel.email.AppComponent;
import com.zenrivel.email.data.entity.EmailAttachmentFile;
import com.zenrivel.email.util.FileUtils;

class DownloadTaskCallback extends ProgressCallback<EmailAttachmentFile> {
    final DownloadAttachmentHelper helper;
    final EmailAttachmentFile attachment;

    DownloadTaskCallback(DownloadAttachmentHelper helper, EmailAttachmentFile attachment) {
        this.helper = helper;
        this.attachment = attachment;
    }

    @Override
    public void onProgress(Integer progressDownload) {
        if (helper.callback != null) {
            helper.callback.onProgress(progressDownload);
        }
    }

    @Override
    public void onStart() {
        if (helper.callback != null) {
            helper.callback.onStart();
        }
    }

    @Override
    public void onSuccess(EmailAttachmentFile data) {
        helper.downloading = false;
        if (helper.callback != null) {
            String pathDownloaded = ((EmailAttachmentFile) data).getPathDownloaded();
            helper.callback.onSuccess(pathDownloaded);

            String cacheName = FileUtils.getAttachmentCacheName(attachment);
            AppComponent.getInstance().getAttachmentStorage().putString(cacheName, pathDownloaded);
        }
    }

    @Override
    public void onFailure(String error) {
        helper.downloading = false;
        if (helper.callback != null) {
            helper.callback.onFailure(error);
        }
    }

}
