/*
 * Satisfies the send API's callback with empty success and error handlers.
 */
package com.zenrivel.email.ui.compose;

import com.zenrivel.email.settings.ApiCallback;

// Ignores the result of the call
class SendEmailSilentCallback extends ApiCallback<Boolean> {
    final ComposeMailActivity activity;

    SendEmailSilentCallback(ComposeMailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(Boolean data) {
    }

    @Override
    public void onError(String error) {
    }
}
