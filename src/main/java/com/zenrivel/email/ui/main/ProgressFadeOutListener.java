/*
 * Animation listener created by FadeOutProgressTask. When the slide-out finishes, it reaches the
 * activity through that task and sets the progress layout to GONE. Start and repeat events do
 * nothing.
 */
package com.zenrivel.email.ui.main;

import android.view.View;
import android.view.animation.Animation;

class ProgressFadeOutListener implements Animation.AnimationListener {

    final FadeOutProgressTask parent;

    ProgressFadeOutListener(FadeOutProgressTask parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.activity.llProgress.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
