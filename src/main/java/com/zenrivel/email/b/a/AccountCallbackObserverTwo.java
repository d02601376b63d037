/*
 * Forwards each emitted account to an ApiCallback's onSuccess and registers the subscription in
 * the client's shared disposables.
 */
package com.zenrivel.email.b.a;

import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.data.entity.Account;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class AccountCallbackObserverTwo implements Observer<Account> {
    final ImapClient manager;
    final ApiCallback callback;

    AccountCallbackObserverTwo(ImapClient manager, ApiCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        manager.disposables.add(d);
    }

    @Override
    public void onNext(Account account) {
        callback.onSuccess(account);
    }

    @Override
    public void onError(Throwable e) {
        // Only the message text reaches the callback; the throwable's type and stack trace are
        // dropped, and a null message is passed on as null.
        callback.onError(e.getMessage());
    }

    @Override
    public void onComplete() {

    }
}
