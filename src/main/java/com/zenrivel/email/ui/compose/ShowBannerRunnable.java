/*
 * Makes the compose activity's banner ad view visible again, reaching the activity through the
 * keyboard listener that posted it.
 */
package com.zenrivel.email.ui.compose;

import android.view.View;

class ShowBannerRunnable implements Runnable {
    final KeyboardVisibilityListener listener;

    ShowBannerRunnable(KeyboardVisibilityListener keyboardVisibilityListener){
        this.listener = keyboardVisibilityListener;
    }

    @Override
    public void run() {
        listener.activity.viewBannerAds.setVisibility(View.VISIBLE);
    }
}
