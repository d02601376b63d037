package com.zenrivel.email.ui.compose;

import android.content.DialogInterface;

class CancelAndSaveListener implements DialogInterface.OnClickListener {
    final ComposeMailActivity activity;
    final boolean sendNow;


    CancelAndSaveListener(ComposeMailActivity activity, boolean sendNow) {
        this.activity = activity;
        this.sendNow = sendNow;
    }


    /**
     * Nothing more happens when checkForSendQueue(true) returns true. Otherwise sendNow picks sending
     * now or saving and exiting.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        if (!activity.checkForSendQueue(true)) {
            if (sendNow) {
                activity.start_send_mail();
            } else {
                activity.saveAndExit();
            }
        }
    }
}
