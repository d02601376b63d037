package com.zenrivel.email.ui.compose;

import com.zenrivel.email.util.AdsUtils;

/**
 * Loads a banner ad into the media screen.
 */
class AllMediaBannerRunnable implements Runnable {
    final AllMediaActivity activity;


    AllMediaBannerRunnable(AllMediaActivity activity) {
        this.activity = activity;
    }


    /**
     * Each run calls showBannerAd again on the activity's viewBannerAds container.
     */
    @Override
    public void run() {
        AdsUtils.showBannerAd(activity, activity.viewBannerAds);
    }
}
