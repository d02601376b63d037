/*
 * Receives the sendOutbox result started by SplashActivity.sendOutbox. onSuccess ignores the
 * Boolean, so the splash flow does not depend on it.
 */
package com.zenrivel.email.ui.splash;

import com.zenrivel.email.settings.ApiCallback;

class SendOutboxCallback extends ApiCallback<Boolean> {
    final SplashActivity activity;

    SendOutboxCallback(
            final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean state) {

    }
}
