/*
 * Runnable that shows the activity's interstitial ad and then dismisses the shared progress
 * indicator through AppUtils, in that order.
 */
package com.zenrivel.email.ui.main;

import com.zenrivel.email.util.AppUtils;

class ClearDataRunnable implements Runnable {

    final MainActivity activity;

    ClearDataRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.interstitialAd.show();
        AppUtils.dismissProgress();
    }

}
