package com.zenrivel.email.ui.setting;

import android.os.CountDownTimer;

import com.zenrivel.email.util.AppUtils;

/**
 * Bounds the wait for the interstitial ad: it is shown on the first tick that finds it loaded;
 * when the time runs out the loading indicator is closed and nothing is shown.
 */
class InterstitialAdWaitTimer extends CountDownTimer {
    final SettingsActivity activity;

    InterstitialAdWaitTimer(SettingsActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.interstitialAd.isLoaded()) {
            cancel();
            AppUtils.dismissProgress();
            activity.interstitialAd.show();
        }
    }

    @Override
    public void onFinish() {
        AppUtils.dismissProgress();
    }
}
