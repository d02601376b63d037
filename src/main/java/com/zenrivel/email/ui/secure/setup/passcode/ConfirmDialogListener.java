/*
 * Handles the OK button of the leave-setup dialog shown while a passcode is being confirmed.
 */
package com.zenrivel.email.ui.secure.setup.passcode;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.util.PreferenceUtils;

class ConfirmDialogListener implements MaterialDialog.SingleButtonCallback {

    final PasscodeSetupFragment fragment;

    ConfirmDialogListener(PasscodeSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // Marks the app unlocked and clears both IS_PATTERN and IS_PASSCODE, so a later setup
        // starts over. It then finishes the hosting activity without calling setResult.
        PreferenceUtils.putBoolean(fragment.getContext(), "KEY_APP_IS_UNLOCKED", true);
        PreferenceUtils.putBoolean(fragment.context, "IS_PATTERN", false);
        PreferenceUtils.putBoolean(fragment.context, "IS_PASSCODE", false);
        fragment.getActivity().finish();
    }
}
