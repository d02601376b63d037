/*
 * Receives the processDeletions result started by SplashActivity.replayDeletions. onSuccess
 * ignores the Boolean, so the splash flow does not depend on it.
 */
package com.zenrivel.email.ui.splash;

import com.zenrivel.email.settings.ApiCallback;

class DeletionsCallback extends ApiCallback<Boolean> {
    final SplashActivity activity;

    DeletionsCallback(
            final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean state) {

    }
}
