/*
 * Runnable that loads a banner ad into the activity's banner view through AdsUtils.showBannerAd
 * each time it runs.
 */
package com.zenrivel.email.ui.main;

import com.zenrivel.email.util.AdsUtils;

class LoadBannerAdsTask implements Runnable {

    final MainActivity activity;

    LoadBannerAdsTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdsUtils.showBannerAd(activity, activity.viewBannerAds);
    }

}
