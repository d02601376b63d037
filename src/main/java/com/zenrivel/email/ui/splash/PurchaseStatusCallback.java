/*
 * Receives the appendUnsyncedDrafts result started by SplashActivity.loadPurchaseStatus. onSuccess
 * ignores the Boolean, so the splash flow does not depend on it.
 */
package com.zenrivel.email.ui.splash;

import com.zenrivel.email.settings.ApiCallback;

class PurchaseStatusCallback extends ApiCallback<Boolean> {
    final SplashActivity activity;

    PurchaseStatusCallback(
            final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean state) {

    }
}
