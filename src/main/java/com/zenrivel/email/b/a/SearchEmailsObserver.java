/*
 * RxJava observer for email search results. It sends each emitted list to the ApiCallback's
 * onSuccess, reports a failure as one prefixed message through onError(String), and registers its
 * subscription with the ImapClient.
 */
package com.zenrivel.email.b.a;

import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.data.entity.Email;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

class SearchEmailsObserver implements Observer<List<Email>> {
    final ImapClient repository;
    final ApiCallback callback;

    SearchEmailsObserver(ImapClient repository, ApiCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The Disposable goes into the client's disposables collection so that the search can be
        // cancelled from the client.
        this.repository.disposables.add(d);
    }

    @Override
    public void onNext(List<Email> emails) {

        this.callback.onSuccess(emails);

    }

    @Override
    public void onError(Throwable e) {    //search
        // Only the throwable's message survives; the default ApiCallback chain then forwards it to
        // onFailure(String).
        this.callback.onError("Error when search email : " + e.getMessage());
    }

    @Override
    public void onComplete() {

    }
}
