/*
 * Presenter for the attachment download screen: it shows an already saved copy, or downloads when
 * none exists and the device is online, and moves the saved file to a chosen folder. The
 * constructor registers it as the helper's listener, so events from DownloadTaskCallback come back
 * here and reach the view when one is attached. Each successful move stores the new path under the
 * attachment's cache name, which getExistingPath checks first.
 */
package com.zenrivel.email.ui.detail.attachment.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenrivel.email.AppComponent;
import com.zenrivel.email.util.EmailLog;
import com.zenrivel.email.util.FileUtils;
import com.zenrivel.email.util.NetworkUtils;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.entity.EmailAttachmentFile;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.base.BasePresenter;
import com.zenrivel.email.ui.detail.attachment.callback.DownloadAttachmentHelper;
import com.zenrivel.email.ui.detail.attachment.callback.DownloadListener;
import com.zenrivel.email.ui.detail.attachment.view.DownloadView;

import java.io.File;

public class DownloadAttachmentPresenter extends BasePresenter<DownloadView> implements DownloadListener {

    private DownloadAttachmentHelper helper;

    public DownloadAttachmentPresenter(DownloadAttachmentHelper helper) {
        this.helper = helper;
        this.helper.setCallback(this);
    }

    /**
     * Shows the CURR_ATTACH_FILE attachment as a side effect and returns the SELECTED_EMAIL
     * parcelable; needs an attached view.
     */
    public Email getEmailFromBundle(Bundle bundle) {
        EmailAttachmentFile attachment = bundle.getParcelable("CURR_ATTACH_FILE");
        getView().showAttachment(attachment);

        return bundle.getParcelable("SELECTED_EMAIL");
    }

    /**
     * The target is destinationPath joined with the attachment's relative file path. When either
     * input path is empty nothing is shown; otherwise the view gets the result either way.
     */
    public void moveFileToFolder(String sourcePath, String destinationPath, EmailAttachmentFile attachment) {
        String destinationPathFile = FileUtils.joinPath(destinationPath,
                FileUtils.getAttachmentFilePath(attachment));

        if (!TextUtils.isEmpty(sourcePath) && !TextUtils.isEmpty(destinationPath)) {
            boolean isSuccess = helper.moveFileToUri(sourcePath, destinationPathFile);

            if (isSuccess) {
                String cacheName = FileUtils.getAttachmentCacheName(attachment);
                AppComponent.getInstance().getAttachmentStorage().putString(cacheName, destinationPathFile);
            }

            getView().showResult(isSuccess, destinationPathFile);
        }
    }

    public void cancelDownload() {
        helper.cancelDownload();
    }

    /**
     * Same flow as moveFileToPath, with the app downloads directory as the folder.
     */
    public void moveToDownloads(String pathFromEmail, EmailAttachmentFile attachmentFile) {
        String destinationPathFile = FileUtils.joinPath(FileUtils.getDownloadsDir(),
                FileUtils.getAttachmentFilePath(attachmentFile));
        boolean isSuccess = helper.moveFile(pathFromEmail, destinationPathFile);
        if (isSuccess) {
            String cacheName = FileUtils.getAttachmentCacheName(attachmentFile);
            AppComponent.getInstance().getAttachmentStorage().putString(cacheName, destinationPathFile);
        }

        getView().showResult(isSuccess, destinationPathFile);
    }


    /**
     * Shows a fixed message instead of the error text from the fetch.
     */
    @Override
    public void onFailure(String error) {
        if (getView() != null) {
            getView().showMessage(getString(R.string.msg_download_file_failured));
        }
    }

    /**
     * Uses the helper's rename-then-copy chain; the view receives the full destination path
     * whether or not it worked.
     */
    public void moveFileToPath(String pathFromEmail, String destinationPath, EmailAttachmentFile attachmentFile) {
        String destinationPathFile = FileUtils.joinPath(destinationPath,
                FileUtils.getAttachmentFilePath(attachmentFile));
        boolean isSuccess = helper.moveFile(pathFromEmail, destinationPathFile);
        if (isSuccess) {
            String cacheName = FileUtils.getAttachmentCacheName(attachmentFile);
            AppComponent.getInstance().getAttachmentStorage().putString(cacheName, destinationPathFile);
        }

        getView().showResult(isSuccess, destinationPathFile);
    }

    /**
     * A saved copy is shown at once and stops here; only without one does it download or report
     * the missing connection. Exceptions, including a null view, are logged and swallowed, leaving
     * the view unchanged.
     */
    public void checkForDownloadAttachFiles(Email email, EmailAttachmentFile attachment) {
        String path = "";
        try {
            path = helper.getExistingPath(attachment);
            EmailLog.logDebug("DownloadAttachmentPresenter", "path_attach_files: " + path + "|" + new File(path).exists());
            if (!TextUtils.isEmpty(path)) {
                getView().showFilePath(path);
                return;
            }

            if (NetworkUtils.isConnected(getView().getContext())) {
                helper.download(email, attachment, FileUtils.getAttachFilesDir());
                getView().showDownloading();
            } else {
                getView().showError(getString(R.string.msg_please_check_internet_connect));
            }
        } catch (Exception e) {
            EmailLog.logDebug("DownloadAttachmentPresenter", "checkForDownloadAttachFiles error: " + e.getMessage());
        }
    }

    @Override
    public void onStart() {
        if (getView() != null) {
            getView().showLoading();
        }
    }

    @Override
    public void onSuccess(String path) {
        if (getView() != null) {
            getView().showFilePath(path);
        }
    }

    @Override
    public void onProgress(Integer progressDownload) {
        if (getView() != null) {
            getView().showProgress(progressDownload);
        }
    }

}
