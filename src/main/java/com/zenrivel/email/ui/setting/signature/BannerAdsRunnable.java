/*
 * Task, posted to a Handler by showBannerAds, that loads a banner ad into the activity's
 * viewBannerAds container.
 */
package com.zenrivel.email.ui.setting.signature;

import com.zenrivel.email.util.AdsUtils;

class BannerAdsRunnable implements Runnable {
    final SignatureActivity activity;

    BannerAdsRunnable(SignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdsUtils.showBannerAd(activity, activity.viewBannerAds);
    }
}
