/*
 * When run, shows a banner ad through AdsUtils inside the activity's viewBannerAds container.
 */
package com.zenrivel.email.ui.compose;

import com.zenrivel.email.util.AdsUtils;

class ViewBannerAdsRunnable implements Runnable {
   final ComposeMailActivity activity;

   ViewBannerAdsRunnable(ComposeMailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      AdsUtils.showBannerAd(this.activity, this.activity.viewBannerAds);
   }
}
