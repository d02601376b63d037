/*
 * Confirms leaving the compose screen. It closes the dialog, cancels any pending email requests
 * through EmailOperations and finishes the activity, in that order.
 */
package com.zenrivel.email.ui.compose;

import android.content.DialogInterface;

import com.zenrivel.email.ui.main.EmailOperations;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final ComposeMailActivity activity;

    ExitDialogClickListener(ComposeMailActivity composeMailActivity){
        activity = composeMailActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        EmailOperations.cancelPendingRequests();
        activity.finish();
    }
}
