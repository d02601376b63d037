/*
 * Positive-button handler of the fragment's reset dialog. It sets KEY_APP_IS_UNLOCKED to true and
 * IS_PATTERN and IS_PASSCODE to false, then finishes the hosting activity without calling the
 * presenter's savePassword.
 */
package com.zenrivel.email.ui.secure.setup.pattern;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.util.PreferenceUtils;

class ResetConfirmListener implements MaterialDialog.SingleButtonCallback {
    final PatternSetupFragment fragment;

    ResetConfirmListener(PatternSetupFragment patternSetupFragment) {
        this.fragment = patternSetupFragment;
    }

    @Override // com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        PreferenceUtils.putBoolean(this.fragment.getContext(), "KEY_APP_IS_UNLOCKED", true);
        PreferenceUtils.putBoolean(this.fragment.context, "IS_PATTERN", false);
        PreferenceUtils.putBoolean(this.fragment.context, "IS_PASSCODE", false);
        this.fragment.getActivity().finish();
    }
}
