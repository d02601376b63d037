/*
 * Decides what each full passcode entry means. A too-short entry restarts, the first valid entry
 * is stored and confirmation is requested, and a second entry is compared with it. state and
 * typedPassword are the only data kept between entries. They pass through saveState and
 * restoreState, so a recreated fragment continues where it left off. A confirmed passcode is
 * stored by savePasscode through SetupMessenger.
 */
package com.zenrivel.email.ui.secure.setup.passcode;

import android.content.Context;
import android.os.Bundle;

import com.zenrivel.email.ui.base.BasePresenter;
import com.zenrivel.email.ui.secure.setup.SetupMessenger;

public class PasscodeSetupPresenter extends BasePresenter<PasscodeSetupView> {

    public static final int WAITING_FOR_INPUT = 1;

    public static final int WAITING_FOR_CONFIRMATION = 2;

    int state = WAITING_FOR_INPUT;

    public String typedPassword = "";

    private Context context;

    public PasscodeSetupPresenter(Context context, Bundle savedState) {
        this.context = context;
        restoreState(savedState);
    }

    private void restoreState(Bundle savedState) {
        if (savedState != null) {
            state = savedState.getInt("state", WAITING_FOR_INPUT);
            typedPassword = savedState.getString("typed_password", "");
        }
    }

    /**
     * Counts comma-separated parts: "1,2,3" has 3 and is rejected, while "1,2,3,4" is accepted.
     */
    private boolean isLongEnough(String input) {
        String arr[] = input.split(",");
        if (arr.length >= 4) {
            return true;
        }

        return false;
    }

    private boolean matchesTyped(String nextPassword) {
        return typedPassword.equals(nextPassword);
    }

    public void saveState(Bundle args) {
        args.putString("typed_password", typedPassword);
        args.putInt("state", state);
    }

    /**
     * Length is checked first, so a short entry restarts without changing state; in confirmation
     * mode it is reported as a restart, not a mismatch.
     */
    public void onPasswordInput(String password) {
        if (!isLongEnough(password)) {
            getView().onPasscodeRestarted();
        } else {
            if (state == WAITING_FOR_INPUT) {
                getView().onFirstPasscodeEntered(password);
                state = WAITING_FOR_CONFIRMATION;
                typedPassword = password;
            } else if (state == WAITING_FOR_CONFIRMATION) {
                // A mismatch keeps the state and the first entry, so the user can retry the
                // confirmation.
                if (matchesTyped(password)) {
                    getView().onPasscodeConfirmed(password);
                } else {
                    getView().onPasscodeMismatch();
                }
            }
        }
    }

    public void savePasscode(String typedPassword) {
        // 1 is the passcode lock type, matching PASSCODE in SetupPasswordActivity.
        new SetupMessenger(context).saveSecret(typedPassword, 1);
    }
}
