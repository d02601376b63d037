/*
 * Runs on every global layout of the compose screen and compares the root view height with the
 * visible window frame. It hides the banner ad, or brings it back after a 500 ms delay.
 */
package com.zenrivel.email.ui.compose;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ComposeMailActivity activity;

    KeyboardVisibilityListener(ComposeMailActivity composeMailActivity){
        this.activity = composeMailActivity;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        activity.rootView.getWindowVisibleDisplayFrame(rect);
        // A large gap between root height and visible frame means the soft keyboard is shown
        if (activity.rootView.getRootView().getHeight() - (rect.bottom - rect.top) > 150) {
            if (activity.viewBannerAds.getVisibility() == View.VISIBLE) {
                activity.viewBannerAds.setVisibility(View.GONE);
                activity.initialized = false;
            }
        } else if (activity.viewBannerAds.getVisibility() == View.GONE) {
            (new Handler()).postDelayed(new ShowBannerRunnable(this), 500L);
        }
    }
}
