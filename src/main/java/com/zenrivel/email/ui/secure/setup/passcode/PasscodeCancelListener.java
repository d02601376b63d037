/*
 * Runs when the passcode view's cancel control is pressed and resets the status line to the plain
 * enter-passcode prompt, without the digit-count hint.
 */
package com.zenrivel.email.ui.secure.setup.passcode;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.lock.themes.custom.passcode.PasscodeView;

class PasscodeCancelListener implements PasscodeView.CancelListener {

    final PasscodeSetupFragment fragment;

    PasscodeCancelListener(PasscodeSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        fragment.statusView.setText(fragment.getString(R.string.enter_passcode));
    }
}
