/*
 * When run, asks AdsUtils to place a banner ad into the viewBannerAds container of the
 * suggested-accounts screen.
 */
package com.zenrivel.email.ui.compose;

import com.zenrivel.email.util.AdsUtils;

/**
 * Loads a banner ad into the suggested-accounts screen.
 */
class AllSuggestBannerRunnable implements Runnable {
    final AllSuggessAccountMailActivity activity;


    AllSuggestBannerRunnable(AllSuggessAccountMailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        AdsUtils.showBannerAd(activity, activity.viewBannerAds);
    }
}
