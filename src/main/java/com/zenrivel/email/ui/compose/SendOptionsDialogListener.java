/*
 * Handles a pick from the attachment size list: rows 0, 1 and 2 select the small, medium and large
 * file sets, and any other row keeps the full attachFiles set.
 */
package com.zenrivel.email.ui.compose;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zenrivel.email.util.NetworkUtils;

class SendOptionsDialogListener implements MaterialDialog.ListCallback {
    final ComposeMailActivity activity;
    /**
     * Set at construction; decides whether the pick leads straight to sending or saving, or back
     * into trySend.
     */
    final boolean exitAfterChoice;


    SendOptionsDialogListener(ComposeMailActivity activity, boolean exitAfterChoice) {
        this.activity = activity;
        this.exitAfterChoice = exitAfterChoice;
    }


    @Override
    public void onSelection(MaterialDialog dialog, View view, int i, CharSequence text) {
        if (i == 0) {
            // setChosenFiles runs for every row before either branch below.
            activity.setChosenFiles(activity.smallSizeFiles);
        } else if (i == 1) {
            activity.setChosenFiles(activity.mediumSizeFiles);
        } else if (i == 2) {
            activity.setChosenFiles(activity.largeSizeFiles);
        } else {
            activity.setChosenFiles(activity.attachFiles);
        }

        // With exitAfterChoice set, the chosen set replaces attachFiles, then the mail is sent when online or
        // saved and exited when offline. Without it, only trySend runs.
        if (exitAfterChoice) {
            // Connectivity is checked once, at the moment of choice.
            boolean checkNetwork = NetworkUtils.isNetworkAvailable();
            // Rows other than 0 to 2 leave attachFiles as it is, so the full set goes out.
            if (i == 0) {
                activity.attachFiles.clear();
                activity.attachFiles.addAll(activity.smallSizeFiles);
            } else if (i == 1) {
                activity.attachFiles.clear();
                activity.attachFiles.addAll(activity.mediumSizeFiles);
            } else if (i == 2) {
                activity.attachFiles.clear();
                activity.attachFiles.addAll(activity.largeSizeFiles);
            }
            if (checkNetwork) {
                activity.start_send_mail();
            } else {
                activity.saveAndExit();
            }
        } else {
            activity.trySend();
        }
    }
}
