/*
 * Runnable posted from the search activity. It loads a banner ad into the container held in the
 * activity's public bannerAdsView field.
 */
package com.zenrivel.email.ui.detail.contact.search;

import com.zenrivel.email.util.AdsUtils;

class SearchBannerAdsRunnable implements Runnable {

    final SearchMailOfAccountActivity activity;

    SearchBannerAdsRunnable(SearchMailOfAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdsUtils.showBannerAd(activity, activity.bannerAdsView);
    }
}
