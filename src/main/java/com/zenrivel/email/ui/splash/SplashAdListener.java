package com.zenrivel.email.ui.splash;

import com.google.android.gms.ads.AdListener;

/**
 * Ad events for the splash interstitial. Only a() moves the user on, by opening the main screen.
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
    public void e() {
        super.e();
    }

    @Override
    public void a() {
        super.a();
        this.activity.openMainActivity();
    }
}
