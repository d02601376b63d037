/*
 * Reports the outcome of a boolean RxJava operation to an optional ApiCallback, registering the
 * subscription in the client's shared disposables.
 */
package com.zenrivel.email.b.a;

import com.zenrivel.email.settings.ApiCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class BooleanCallbackObserverTwo implements Observer<Boolean> {
    final ImapClient manager;
    final ApiCallback callback;

    BooleanCallbackObserverTwo(ImapClient manager, ApiCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        manager.disposables.add(d);
    }

    @Override
    public void onNext(Boolean aBoolean) {
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (callback != null) {
            callback.onFailure(false, "Error when mask message :" + e.getMessage());
        }
    }

    @Override
    public void onComplete() {

    }
}
