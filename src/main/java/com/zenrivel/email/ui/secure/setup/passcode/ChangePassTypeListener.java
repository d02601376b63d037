package com.zenrivel.email.ui.secure.setup.passcode;

import android.view.View;

/**
 * Switches the setup screen from passcode to pattern (type 0) with a new fragment.
 */
class ChangePassTypeListener implements View.OnClickListener {

    final PasscodeSetupFragment fragment;

    ChangePassTypeListener(PasscodeSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // fragment.activity is assigned in onResume; before that this is null.
        fragment.activity.selectLockType(0, false);
    }
}
