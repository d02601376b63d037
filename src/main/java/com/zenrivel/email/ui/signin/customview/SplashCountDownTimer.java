/*
 * Drives the rotating status messages of a SplashScreenView. Each tick picks a message from the
 * view's statusStep counter, and setStatusText advances that counter, so successive ticks walk
 * from connecting through authenticating, checking credentials and still checking to
 * please-waiting. For example, statusStep 2 shows checking credentials and becomes 3.
 */
package com.zenrivel.email.ui.signin.customview;

import android.os.CountDownTimer;
import android.view.View;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

class SplashCountDownTimer extends CountDownTimer {
    final SplashScreenView view;

    SplashCountDownTimer(SplashScreenView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onFinish() {
        // Sets the text directly rather than through setStatusText, so statusStep is not
        // incremented here.
        view.statusText.setText(view.getContext().getString(R.string.status_please_waiting));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Ticks that arrive while the view is hidden do not advance the sequence; they only show
        // the final please-waiting text.
        if (view.getVisibility() == View.VISIBLE) {
            switch (view.statusStep) {
                case 0:
                    view.setStatusText(R.string.status_connecting);
                    return;
                case 1:
                    view.setStatusText(R.string.status_authenticating);
                    return;
                case 2:
                    view.setStatusText(R.string.status_checking_credentials);
                    return;
                case 3:
                    view.setStatusText(R.string.status_still_checking);
                    return;
                default:
                    view.setStatusText(R.string.status_please_waiting);
                    return;
            }
        }
        onFinish();
    }
}
