/*
 * Callbacks through which PasscodeSetupPresenter drives the passcode screen through entry and
 * confirmation.
 */
package com.zenrivel.email.ui.secure.setup.passcode;

import com.zenrivel.email.ui.base.MvpView;

public interface PasscodeSetupView extends MvpView {

    void onPasscodeRestarted();

    void onFirstPasscodeEntered(String typedPassword);

    void onPasscodeMismatch();

    void onPasscodeConfirmed(String typedPassword);

}
