/*
 * Dialog button callback that signs out through DialogUtil.signOut only when the positive button
 * is pressed; negative and neutral presses do nothing here.
 */
package com.zenrivel.email.ui.main;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zenrivel.email.util.DialogUtil;

class SignOutDialogCallback implements MaterialDialog.SingleButtonCallback {

    final MainActivity activity;

    SignOutDialogCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        if (which == DialogAction.POSITIVE) DialogUtil.signOut(activity);
    }
}
