/*
 * RxJava observer for a mask operation on one email: any emitted Boolean, true or false, reports
 * success with the email given at construction, and a failure is reported against that same email.
 */
package com.zenrivel.email.b.a;

import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.data.entity.Email;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class MaskMessageObserver implements Observer<Boolean> {

    final ImapClient repository;
    final ApiCallback callback;
    final Email email;

    MaskMessageObserver(ImapClient repository, ApiCallback callback, Email email) {
        this.repository = repository;
        this.callback = callback;
        this.email = email;
    }

    @Override
    public void onNext(Boolean aBoolean) {
        // The Boolean value is not inspected, so a false result still reaches onSuccess.
        this.callback.onSuccess(this.email);
    }

    @Override
    public void onError(Throwable e) {
        // onItemError carries the email with the message; by ApiCallback's defaults it falls
        // through to onError(String), then onFailure(String).
        this.callback.onItemError(this.email, ("Error when mask message :" + e.getMessage()));
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(Disposable d) {
        this.repository.disposables.add(d);
    }
}
