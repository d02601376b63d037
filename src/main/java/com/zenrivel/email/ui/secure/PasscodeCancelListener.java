/*
 * Resets the unlock screen's status text to the enter-passcode prompt when the passcode view's
 * cancel button is used.
 */
package com.zenrivel.email.ui.secure;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.lock.themes.custom.passcode.PasscodeView;

class PasscodeCancelListener implements PasscodeView.CancelListener {
    final UnlockAppActivity activity;

    PasscodeCancelListener(UnlockAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.statusView.setText(activity.getString(R.string.enter_passcode));
    }
}
