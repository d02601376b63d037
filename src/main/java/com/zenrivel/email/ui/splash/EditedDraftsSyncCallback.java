package com.zenrivel.email.ui.splash;

import com.zenrivel.email.settings.ApiCallback;

/**
 * Receives the syncEditedDrafts result from the splash. The result is ignored.
 */
class EditedDraftsSyncCallback extends ApiCallback<Boolean> {
    /**
     * Stored but never read here.
     */
    final SplashActivity activity;

    EditedDraftsSyncCallback(
            final SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing happens on success; the call is made only for its side effect.
     */
    @Override
    public void onSuccess(Boolean state) {

    }
}
