/*
 * Forwards each emitted Account to the callback's onSuccess and an error's getMessage text to
 * onError, ignores completion, and registers its Disposable in the ImapClient's disposables so the
 * client keeps a handle on the subscription.
 */
package com.zenrivel.email.b.a;

import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.data.entity.Account;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class AccountObserverAlt implements Observer<Account> {
    final ImapClient helper;
    final ApiCallback callback;

    AccountObserverAlt(ImapClient helperIn, ApiCallback callbackIn) {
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
