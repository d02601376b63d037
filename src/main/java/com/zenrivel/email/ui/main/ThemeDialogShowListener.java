/*
 * Show listener that tints the held AlertDialog's negative and positive buttons with the
 * activity's current theme color. It works in onShow because AlertDialog.getButton returns the
 * buttons only once the dialog has been created. It styles the dialog held in the field rather
 * than the one passed in.
 */
package com.zenrivel.email.ui.main;

import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

class ThemeDialogShowListener implements DialogInterface.OnShowListener {

    final MainActivity activity;
    final AlertDialog dialog;

    ThemeDialogShowListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        int color = ContextCompat.getColor(activity.getContext(), activity.theme.getIdColor());
        this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
    }

}
