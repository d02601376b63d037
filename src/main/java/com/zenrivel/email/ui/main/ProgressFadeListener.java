/*
 * Animation listener that sets the activity's progress layout to GONE once the animation ends, so
 * it no longer takes space; start and repeat events are ignored.
 */
package com.zenrivel.email.ui.main;

import android.view.View;
import android.view.animation.Animation;

class ProgressFadeListener implements Animation.AnimationListener {

    final MainActivity activity;

    ProgressFadeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.llProgress.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
