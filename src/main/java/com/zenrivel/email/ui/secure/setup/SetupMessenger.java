/*
 * Writes the chosen lock type and secret through the SettingsStore singleton, using the context
 * passed at construction; PasscodeSetupPresenter calls saveSecret once a passcode is confirmed.
 */
package com.zenrivel.email.ui.secure.setup;

import android.content.Context;

import app.ui.SettingsStore;

public class SetupMessenger {

    private Context context;

    public SetupMessenger(Context context) {
        this.context = context;
    }


    public void saveLockType(int lockType) {
        getManager().setLockType(context, lockType);
    }

    public void saveSecret(String typedPassword, int lockType) {
        getManager().setSecret(context, typedPassword, lockType);
    }

    /**
     * Each call fetches the singleton again rather than holding a reference.
     */
    public SettingsStore getManager() {
        return SettingsStore.getInstance();
    }
}
