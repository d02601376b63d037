package com.zenrivel.email.ui.compose;

import android.content.DialogInterface;

class CancelAndSaveListener implements DialogInterface.OnClickListener {
    final ComposeMailActivity activity;
    final boolean flag;


    CancelAndSaveListener(ComposeMailActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }


    /**
     * Nothing more happens when checkForSendQueue(true) returns true. Otherwise flag picks sending
     * now or saving and exiting.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        if (!activity.checkForSendQueue(true)) {
            if (flag) {
                activity.start_send_mail();
            } else {
                activity.saveAndExit();
            }
        }
    }
}
