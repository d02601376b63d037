package com.zenrivel.email.ui.splash;

import com.zenrivel.email.settings.ApiCallback;

/**
 * Receives the sendOutbox result from the splash. The result is ignored.
 */
class UserPreferencesCallback extends ApiCallback<Boolean> {
    final SplashActivity activity;

    UserPreferencesCallback(
            final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean state) {

    }
}
