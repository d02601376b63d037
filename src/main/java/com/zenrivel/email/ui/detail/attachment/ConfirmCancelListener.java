/*
 * Handles the positive button of the cancel-download dialog: it closes the dialog, asks the
 * presenter to cancel the download, then returns the fragment to its Download state with the timer
 * stopped.
 */
package com.zenrivel.email.ui.detail.attachment;

import android.content.DialogInterface;

class ConfirmCancelListener implements DialogInterface.OnClickListener {
    final DownloadAttachmentFragment fragment;

    ConfirmCancelListener(DownloadAttachmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        fragment.presenter.cancelDownload();
        fragment.resetState();
    }
}
