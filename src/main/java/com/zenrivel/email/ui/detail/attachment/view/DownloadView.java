/*
 * Screen actions the download presenter drives: loading and progress, the attachment and its saved
 * path, move results, errors and messages.
 */
package com.zenrivel.email.ui.detail.attachment.view;

import com.zenrivel.email.data.entity.EmailAttachmentFile;
import com.zenrivel.email.ui.base.BaseView;

public interface DownloadView extends BaseView {

    void showLoading();

    void showAttachment(EmailAttachmentFile attachmentFile);

    void showProgress(Integer progressDownload);

    void showFilePath(String path);

    /**
     * Called after each move attempt with the full destination path.
     */
    void showResult(boolean isSuccess, String destinationPathFile);

    void showError(String message);

    void showDownloading();

    void showMessage(String message);
}
