/*
 * Carries the result of moving a single email to an ApiCallback, logging each outcome at debug
 * level and passing that same email back on both success and failure. The subscription is kept in
 * the client's shared disposables.
 */
package com.zenrivel.email.b.a;

import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.util.DebugLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class MoveMailObserver implements Observer<Boolean> {
    final ImapClient manager;
    final ApiCallback callback;
    final Email email;

    MoveMailObserver(ImapClient manager, ApiCallback callback, Email email) {
        this.manager = manager;
        this.callback = callback;
        this.email = email;
    }

    @Override
    public void onNext(Boolean aBoolean) {
        DebugLog.logDebug("InboxApp", "subscribeOn onNext ");
        callback.onSuccess(email);
    }

    @Override
    public void onError(Throwable e) {
        DebugLog.logDebug("InboxApp", "subscribeOn onError e " + e.getMessage());
        // The failure message carries a move-specific prefix, which keeps it apart from other
        // error texts sent to the same callback.
        callback.onFailure(email, "Error when move mail : " + e.getMessage());
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(Disposable d) {
        manager.disposables.add(d);
    }
}
