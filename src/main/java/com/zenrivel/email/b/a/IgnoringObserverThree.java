/*
 * Runs a boolean operation for its side effect alone: the subscription is not kept in the client's
 * disposables, and values, errors and completion are all ignored.
 */
package com.zenrivel.email.b.a;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class IgnoringObserverThree implements Observer<Boolean> {
    final ImapClient manager;

    IgnoringObserverThree(ImapClient manager) {
        this.manager = manager;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean aBoolean) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
