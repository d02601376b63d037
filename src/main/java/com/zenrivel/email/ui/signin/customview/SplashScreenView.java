/*
 * Full-screen overlay that inflates a progress layout and, while its timer runs, cycles the status
 * text through SplashCountDownTimer. setTimerRunning(true) resets statusStep to 0 and starts a
 * fresh timer. setStatusText shows a message and increments statusStep, which the timer reads on
 * its next tick. The package-private statusText and statusStep fields are the state the two
 * classes share.
 */
package com.zenrivel.email.ui.signin.customview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.util.DateUtils;

public class SplashScreenView extends RelativeLayout {

    private LayoutInflater inflater;
    private View progressLayout;
    private CountDownTimer countDownTimer;
    TextView statusText;
    int statusStep;

    public SplashScreenView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        initView();
    }

    public SplashScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        initView();
    }

    public SplashScreenView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);
        initView();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer so it does not keep updating the view after the view leaves the window.
        cancelTimer();
    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void initView() {
        // Because the overlay is clickable, it consumes touches, so views underneath do not
        // receive them.
        setClickable(true);
        progressLayout = inflater.inflate(R.layout.splash_progress_layout, this, true);
        statusText = (TextView) progressLayout.findViewById(R.id.tv_status);
    }

    public void setTimerRunning(boolean running) {
        // Any previous timer is cancelled first, so repeated calls never leave two timers updating
        // the text.
        cancelTimer();
        if (!running) {
            return;
        }

        statusStep = 0;
        countDownTimer = new SplashCountDownTimer(this, DateUtils.secondsToMillis(12), DateUtils.secondsToMillis(2));
        countDownTimer.start();
    }

    public void setStatusText(int resId) {
        statusText.setText(getContext().getString(resId));
        statusStep++;
    }
}
