/*
 * SingleObserver whose callbacks all do nothing. Subscribing it starts the Single and discards the
 * returned id list, and an error reaching onError is dropped without being reported.
 */
package com.zenrivel.email.data.local;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

class EmptyLongListObserver implements SingleObserver<List<Long>> {
    final EmailRepository owner;

    EmptyLongListObserver(EmailRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onSuccess(List<Long> longs) {
        // do nothing
    }

    @Override
    public void onError(Throwable e) {

    }
}
