/*
 * Posted to the main Handler by the file picker; it loads a banner ad into the activity's bottom
 * banner frame.
 */
package com.zenrivel.email.ui.compose;

import com.zenrivel.email.util.AdsUtils;

class ShowBannerAdsTask implements Runnable {

    final FilesMangerActivity activity;

    ShowBannerAdsTask(FilesMangerActivity filesMangerActivity) {
        activity = filesMangerActivity;
    }

    @Override
    public void run() {
        AdsUtils.showBannerAd(activity, activity.viewBannerAds);
    }
}
