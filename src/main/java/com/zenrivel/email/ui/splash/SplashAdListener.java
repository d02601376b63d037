package com.zenrivel.email.ui.splash;

import com.google.android.gms.ads.AdListener;

/**
 * Ad events for the splash interstitial. Only onAdClosed moves the user on, by opening the main screen.
 */
class SplashAdListener extends AdListener {
    final SplashActivity activity;

    SplashAdListener(
            final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        this.activity.openMainActivity();
    }
}
