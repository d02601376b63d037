/*
 * Runs a boolean operation for its side effect and only logs a failure's message through DebugLog;
 * the subscription is not registered with the client, and emissions and completion are ignored.
 */
package com.zenrivel.email.b.a;

import com.zenrivel.email.util.DebugLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class LogErrorObserver implements Observer<Boolean> {
    final ImapClient manager;

    LogErrorObserver(ImapClient manager) {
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
        DebugLog.logError(DebugLog.TAG, e.getMessage());
    }

    @Override
    public void onComplete() {

    }
}
