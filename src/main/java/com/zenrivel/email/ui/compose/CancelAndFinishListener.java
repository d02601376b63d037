/*
 * Closes the dialog and then finishes the compose screen, without the save or send step that
 * CancelAndSaveListener performs.
 */
package com.zenrivel.email.ui.compose;

import android.content.DialogInterface;

class CancelAndFinishListener implements DialogInterface.OnClickListener {
    final ComposeMailActivity activity;


    CancelAndFinishListener(ComposeMailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.finish();
    }
}
