/*
 * Runnable that shows a banner ad in the activity's banner container; loadBannerAd posts it
 * through a Handler on each resume.
 */
package com.zenrivel.email.ui.setting.noti;

import com.zenrivel.email.util.AdsUtils;

class BannerAdLoader implements Runnable {
    final NotificationActivity activity;

    BannerAdLoader(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdsUtils.showBannerAd(activity, activity.viewBannerAds);
    }
}
