/*
 * Receives the processEmailActions result started by SplashActivity.replayEmailActions. onSuccess
 * ignores the Boolean, so the splash flow does not depend on it.
 */
package com.zenrivel.email.ui.splash;

import com.zenrivel.email.settings.ApiCallback;

class EmailActionsCallback extends ApiCallback<Boolean> {
    final SplashActivity activity;

    EmailActionsCallback(
            final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean state) {

    }
}
