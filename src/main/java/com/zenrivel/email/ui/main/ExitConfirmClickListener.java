/*
 * Dialog click listener that dismisses the dialog and then finishes the activity 300 ms later, by
 * posting DelayedFinishRunnable on a new Handler bound to the clicking thread.
 */
package com.zenrivel.email.ui.main;

import android.content.DialogInterface;
import android.os.Handler;

class ExitConfirmClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ExitConfirmClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new Handler().postDelayed(new DelayedFinishRunnable(this), 300);
    }

}
