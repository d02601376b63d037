/*
 * Deferred task that asks AdsUtils to show a banner ad inside the contact screen's bottom banner
 * container.
 */
package com.zenrivel.email.ui.compose.contact;

import com.zenrivel.email.util.AdsUtils;

class BannerAdsRunnable implements Runnable {
    final ContactActivity activity;

    BannerAdsRunnable(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdsUtils.showBannerAd(activity, activity.viewBannerAds);
    }
}
