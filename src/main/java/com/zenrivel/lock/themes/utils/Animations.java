/*
 * Holds one shared press animation. The view shrinks to 85% about its own centre over 100 ms, then
 * the single reversed repeat grows it back, 200 ms in all. Every caller plays the same Animation
 * instance.
 */
package com.zenrivel.lock.themes.utils;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class Animations {
    /**
     * A short press-down and back, played on a tapped lock button.
     */
    public static final Animation clickAnimation = createClickAnimation();

    private static Animation createClickAnimation() {
        ScaleAnimation animation = new ScaleAnimation(1F, 0.85F, 1F, 0.85F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(100);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }
}
