/*
 * Reports a boolean operation on a list of emails to an ApiCallback, registering the subscription
 * in the client's shared disposables and returning the same list on both success and failure.
 */
package com.zenrivel.email.b.a;

import com.zenrivel.email.settings.ApiCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

class ListCallbackObserver implements Observer<Boolean> {
    final ImapClient manager;
    final ApiCallback callback;
    final List emails;

    ListCallbackObserver(ImapClient manager, ApiCallback callback, List emails) {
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
        // The callback is used without a null check, so it must be non-null; the emitted boolean
        // is not inspected.
        callback.onSuccess(emails);
    }

    @Override
    public void onError(Throwable e) {
        callback.onFailure(emails, "Error when mask message :" + e.getMessage());
    }

    @Override
    public void onComplete() {

    }
}
