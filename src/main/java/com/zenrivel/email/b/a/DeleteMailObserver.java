/*
 * Relays the result of deleting a list of emails to an optional ApiCallback, handing back the same
 * list on both success and failure, and registers the subscription in the client's shared
 * disposables.
 */
package com.zenrivel.email.b.a;

import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.util.DebugLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

class DeleteMailObserver implements Observer<Boolean> {
    final ImapClient manager;
    final ApiCallback callback;
    final List emails;

    DeleteMailObserver(ImapClient manager, ApiCallback callback, List emails) {
        this.manager = manager;
        this.callback = callback;
        this.emails = emails;
    }

    @Override
    public void onSubscribe(Disposable d) {
        manager.disposables.add(d);
    }

    @Override
    public void onNext(Boolean aBoolean) {
        if (callback != null) {
            callback.onSuccess(emails);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (callback != null) {
            callback.onFailure(emails, "Error when delete message :" + e.getMessage());
        }
        // The error is logged even when no callback is set, so a failure without a listener still
        // leaves a trace.
        DebugLog.logError(DebugLog.TAG, e.getMessage());
    }

    @Override
    public void onComplete() {

    }
}
