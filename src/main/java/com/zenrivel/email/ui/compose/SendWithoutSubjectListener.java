/*
 * Closes the confirmation dialog and then sends the mail, still without a subject, with the
 * currently attached files.
 */
package com.zenrivel.email.ui.compose;

import android.content.DialogInterface;

class SendWithoutSubjectListener implements DialogInterface.OnClickListener {
    final ComposeMailActivity activity;


    SendWithoutSubjectListener(ComposeMailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.sendWithCurrentAttachments();
    }
}
