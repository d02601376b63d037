/*
 * Routes the splash session check. When connected, it calls SplashActivity.loadAppData directly;
 * otherwise it signs in again with the current account, and AccountLoadedCallback calls
 * loadAppData afterwards.
 */
package com.zenrivel.email.ui.splash;

import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.data.local.AccountManager;

class SessionCheckCallback extends ApiCallback<Boolean> {
    final SplashActivity activity;

    SessionCheckCallback(
            final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean isConnected) {
        if (isConnected) {
            this.activity.loadAppData();
        } else {
            AccountManager.signInWithCurrentAccount(new AccountLoadedCallback(this));
        }
    }

    /**
     * An error skips loadAppData, but the splash still moves on by its own 4000 ms timer.
     */
    @Override
    public void onError(String reason) {

    }
}
