package com.zenrivel.email.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class FadeAnimationUtils {

    /**
     * Tap feedback: dims to half opacity and back once (shared instance, 150 ms each way).
     */
    public static final Animation halfFadeAnimation = createHalfFade();

    /**
     * One repeat in REVERSE mode plays the dim back to full, 300 ms in all.
     */
    private static Animation createHalfFade() {
        AlphaAnimation animation = new AlphaAnimation(1f, 0.5f);
        animation.setDuration(150);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }

    /**
     * Fades the view in (true) or out (false) over 300 ms. Visibility is left to the caller.
     */
    public static void animateFade(View view, boolean fadeIn) {
        // A null view is ignored.
        if (view == null) {
            return;
        }
        // View animations restore the view's own alpha when they end, so after a fade-out the
        // caller must hide the view.
        AlphaAnimation animation = fadeIn ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        animation.setDuration(300);
        view.startAnimation(animation);
    }
}
