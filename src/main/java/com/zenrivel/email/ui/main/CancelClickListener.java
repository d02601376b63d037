/*
 * Dialog click listener that cancels the dialog reporting the click, whichever button was pressed,
 * so that dialog's cancel handling runs.
 */
package com.zenrivel.email.ui.main;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    CancelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        dialogInterface.cancel();
    }

}
