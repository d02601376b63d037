/*
 * Ends a new-mail check when the snippet query reports back, closing the mail store on success or
 * on failure when this run opened it. A store that was connected before the run stays open either
 * way.
 */
package com.zenrivel.email.service.notifynewemail;

import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.b.a.JavaMailClient;
import com.zenrivel.email.util.DebugLog;

class SnippetFetchCallback extends ApiCallback {
    final NewMailWatcherIntentService service;
    final boolean closeStoreOnComplete;

    SnippetFetchCallback(NewMailWatcherIntentService service, boolean closeStoreOnComplete) {
        this.service = service;
        this.closeStoreOnComplete = closeStoreOnComplete;
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast to String, so the query must deliver a String or null here for the
        // store to be closed.
        closeStoreOnSuccess((String) result);
    }

    public void closeStoreOnSuccess(String result) {
        if (closeStoreOnComplete) {
            DebugLog.debugWithTag("AcmeMail", "NewMailWatcherIntentService onSuccess JavaMailHelper.getInstance().closeStore()");
            JavaMailClient.getInstance().closeStore();
        }
    }

    @Override
    public void onFailure(String message) {
        if (closeStoreOnComplete) {
            DebugLog.debugWithTag("AcmeMail", "NewMailWatcherIntentService onFailure JavaMailHelper.getInstance().closeStore()");
            JavaMailClient.getInstance().closeStore();
        }
    }
}
