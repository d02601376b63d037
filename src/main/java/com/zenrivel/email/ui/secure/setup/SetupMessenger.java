package com.zenrivel.email.ui.secure.setup;

import android.content.Context;

import app.ui.SettingsStore;

public class SetupMessenger {

    private Context context;

    public SetupMessenger(Context context) {
        this.context = context;
    }


    /**
     * Despite the name, this stores the lock type in SettingsStore and shows nothing.
     */
    public void showMessage(int lockType) {
        getManager().setLockType(context, lockType);
    }

    /**
     * Despite the name, this saves the typed secret for the given lock type.
     */
    public void showMessageFor(String typedPassword, int lockType) {
        getManager().setSecret(context, typedPassword, lockType);
    }

    public SettingsStore getManager() {
        return SettingsStore.getInstance();
    }
}
