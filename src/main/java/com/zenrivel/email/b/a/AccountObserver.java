/*
 * Relays an Account stream to an ApiCallback: each emitted account goes to onSuccess, an error
 * goes to onError as its message text only, completion does nothing, and the subscription's
 * Disposable is added to the client's disposables.
 */
package com.zenrivel.email.b.a;

import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.data.entity.Account;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class AccountObserver implements Observer<Account> {
    final ImapClient helper;
    final ApiCallback callback;

    AccountObserver(ImapClient helperIn, ApiCallback callbackIn) {
        this.helper = helperIn;
        this.callback = callbackIn;
    }

    @Override
    public void onNext(Account account) {
        this.callback.onSuccess(account);
    }

    @Override
    public void onError(Throwable e) {
        this.callback.onError(e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.helper.disposables.add(d);
    }
}
