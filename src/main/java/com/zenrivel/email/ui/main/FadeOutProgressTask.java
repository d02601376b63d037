/*
 * Runnable that slides the activity's progress layout out; ProgressFadeOutListener then sets it to
 * GONE when the animation ends.
 */
package com.zenrivel.email.ui.main;

import com.zenrivel.email.util.SlideAnimationUtils;

class FadeOutProgressTask implements Runnable {

    final MainActivity activity;

    FadeOutProgressTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SlideAnimationUtils.slideOut(activity.llProgress, new ProgressFadeOutListener(this));
    }
}
