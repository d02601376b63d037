/*
 * Turns the outcome of sending a mail into two signals: a TimedFlag posted on the default
 * EventBus, then a call on the ApiCallback. The flag's timestamp is the last slide-in time when
 * composing started from mail detail, and the last slide-out time otherwise. Its isDirty is true
 * on success and false on failure. The subscription is not added to the client's disposables.
 */
package com.zenrivel.email.b.a;

import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.ui.base.COMPOSE_FROM;
import com.zenrivel.email.ui.base.TimedFlag;
import com.zenrivel.email.util.SlideAnimationUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

class SendMailObserver implements Observer<Boolean> {
    final ImapClient manager;
    final ApiCallback callback;
    /**
     * Compared with the type of COMPOSE_FROM.MAIL_DETAIL to choose which slide timestamp is put on
     * the flag.
     */
    final int composeFrom;

    SendMailObserver(ImapClient manager, int composeFrom, ApiCallback callback) {
        this.manager = manager;
        this.composeFrom = composeFrom;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean aBoolean) {
        TimedFlag isNeedComposeStatus = new TimedFlag();
        if (composeFrom == COMPOSE_FROM.MAIL_DETAIL.getType()) {
            isNeedComposeStatus.timestamp = SlideAnimationUtils.lastSlideInTime;
        } else {
            isNeedComposeStatus.timestamp = SlideAnimationUtils.lastSlideOutTime;
        }
        isNeedComposeStatus.isDirty = true;
        // The event is posted before the callback is called, and this order is the same on both
        // paths.
        EventBus.getDefault().post(isNeedComposeStatus);
        // The emitted boolean is ignored; any emission is reported as true.
        callback.onSuccess(true);
    }

    @Override
    public void onError(Throwable e) {
        TimedFlag isNeedComposeStatus = new TimedFlag();
        if (composeFrom == COMPOSE_FROM.MAIL_DETAIL.getType()) {
            isNeedComposeStatus.timestamp = SlideAnimationUtils.lastSlideInTime;
        } else {
            isNeedComposeStatus.timestamp = SlideAnimationUtils.lastSlideOutTime;
        }
        isNeedComposeStatus.isDirty = false;
        EventBus.getDefault().post(isNeedComposeStatus);
        // The callback must be non-null on both paths; errors reach it as text with a
        // send-specific prefix.
        callback.onError("Send mail error : " + e.getMessage());
    }

    @Override
    public void onComplete() {

    }
}
