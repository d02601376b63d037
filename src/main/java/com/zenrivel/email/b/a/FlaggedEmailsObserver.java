/*
 * RxJava observer for the flagged-email filter: each emitted list goes unchanged to the
 * ApiCallback's onSuccess, and a failure becomes a single prefixed error message. The
 * subscription's Disposable is stored on the ImapClient.
 */
package com.zenrivel.email.b.a;

import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.data.entity.Email;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

class FlaggedEmailsObserver implements Observer<List<Email>> {
    final ImapClient repository;
    final ApiCallback callback;

    FlaggedEmailsObserver(ImapClient repository, ApiCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onNext(List<Email> flaggedEmails) {
        this.callback.onSuccess(flaggedEmails);
    }

    @Override
    public void onError(Throwable e) {//filter flagged
        // Java string concatenation prints a null exception message as the text null after the
        // prefix.
        this.callback.onError("Error when filter Flagged email: " + e.getMessage());
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(Disposable d) {
        // Storing the Disposable in the client's disposables collection keeps a handle for
        // cancelling this filter from the client side.
        this.repository.disposables.add(d);
    }
}
