/*
 * Carries the result of moving a list of emails to an ApiCallback, logging each outcome at debug
 * level and returning the same list whether the move succeeds or fails. The subscription is stored
 * in the client's shared disposables.
 */
package com.zenrivel.email.b.a;

import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.util.DebugLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

class MoveEmailsObserver implements Observer<Boolean> {
    final ImapClient manager;
    final ApiCallback callback;
    final List emails;

    MoveEmailsObserver(ImapClient manager, ApiCallback callback, List emails) {
        this.manager = manager;
        this.callback = callback;
        this.emails = emails;
    }

    @Override
    public void onNext(Boolean aBoolean) {
        DebugLog.logDebug("InboxApp", "moveFolder onNext()");
        callback.onSuccess(emails);
    }

    @Override
    public void onError(Throwable e) {
        DebugLog.logDebug("InboxApp", "moveFolder onError(Throwable e) " + e.getMessage());
        // The failure text carries a move-specific prefix followed by the throwable's message,
        // which may be null.
        callback.onFailure(emails, "Error when move mail : " + e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        manager.disposables.add(d);
    }
}
