/*
 * Only cancels the dialog that was clicked, with no further action on the compose screen.
 */
package com.zenrivel.email.ui.compose;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final ComposeMailActivity activity;


    DialogCancelListener(ComposeMailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
