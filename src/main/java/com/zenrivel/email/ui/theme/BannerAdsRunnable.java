/*
 * Posted from ThemeStoreActivity.showBannerAds when online, this loads a banner into the
 * activity's viewBannerAds container through AdsUtils on the UI thread's message loop.
 */
package com.zenrivel.email.ui.theme;

import com.zenrivel.email.util.AdsUtils;

class BannerAdsRunnable implements Runnable {
    final ThemeStoreActivity activity;

    BannerAdsRunnable(
            final ThemeStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdsUtils.showBannerAd(this.activity, this.activity.viewBannerAds);
    }
}
