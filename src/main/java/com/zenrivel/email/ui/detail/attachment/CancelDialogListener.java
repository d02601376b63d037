/*
 * Handles the negative button of the cancel-download dialog: it only closes the dialog and leaves
 * the download and its progress timer untouched.
 */
package com.zenrivel.email.ui.detail.attachment;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final DownloadAttachmentFragment fragment;

    CancelDialogListener(DownloadAttachmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
