/*
 * Runnable posted from showBannerAds. It loads a banner ad into the activity's bottom ad container
 * through AdsUtils.
 */
package com.zenrivel.email.ui.detail.contact;

import com.zenrivel.email.util.AdsUtils;

class ShowBannerAdsRunnable implements Runnable {

    final DetailContactActivity activity;

    ShowBannerAdsRunnable(DetailContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdsUtils.showBannerAd(activity, activity.viewBannerAds);
    }
}
