package com.zenrivel.email.ui.setting;

import com.zenrivel.email.util.AdsUtils;

/**
 * Deferred banner load into the settings screen's bottom ad container.
 */
class ShowBannerAdsRunnable implements Runnable {
    final SettingsActivity activity;

    ShowBannerAdsRunnable(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // viewBannerAds is read when this runs, not when it is posted; a null container is skipped
        // by loadAdInto.
        AdsUtils.showBannerAd(activity, activity.viewBannerAds);
    }
}
