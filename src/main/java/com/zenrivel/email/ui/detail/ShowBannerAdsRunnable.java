package com.zenrivel.email.ui.detail;

import com.zenrivel.email.util.AdsUtils;

/**
 * Deferred banner load into the mail screen's bottom ad container.
 */
class ShowBannerAdsRunnable implements Runnable {
    final MailDetailActivity activity;

    ShowBannerAdsRunnable(MailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdsUtils.showBannerAd(activity, activity.viewBannerAds);
    }
}
