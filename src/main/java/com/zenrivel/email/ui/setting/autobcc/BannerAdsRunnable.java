/*
 * Deferred task that asks AdsUtils to show a banner in the activity's bottom ad container.
 */
package com.zenrivel.email.ui.setting.autobcc;

import com.zenrivel.email.util.AdsUtils;

class BannerAdsRunnable implements Runnable {
  final AutoBccActivity activity;

  BannerAdsRunnable(AutoBccActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    AdsUtils.showBannerAd(this.activity, activity.viewBannerAds);
  }
}
