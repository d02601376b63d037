/*
 * Writes a debug log line when the send call succeeds, and another with the error text when it
 * fails; nothing else reacts to the result.
 */
package com.zenrivel.email.ui.compose;

import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.util.DebugLog;

// Responsible for logging the result of sendEmail() API call
class SendEmailLoggingCallback extends ApiCallback<Boolean> {
    final ComposeMailActivity activity;


    SendEmailLoggingCallback(ComposeMailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(Boolean data) {
        DebugLog.debug("ComposeMailActivity sendEmail onSuccess");
    }


    @Override
    public void onError(String error) {
        DebugLog.debugValues("ComposeMailActivity sendEmail onFailure", error);
    }
}
