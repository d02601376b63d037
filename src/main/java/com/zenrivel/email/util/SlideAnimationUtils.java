package com.zenrivel.email.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class SlideAnimationUtils {

    /**
     * Action codes of the send-result event that SendMailObserver posts (TimedFlag): a send
     * started from the main screens carries ACTION_SEND_MAIL (the code MainActivity waits for to
     * hide its sending bar); a send started from mail detail carries lastSlideInTime.
     */
    public static final long ACTION_SEND_MAIL = 1L;
    /**
     * Same value as ACTION_SEND_MAIL, so both names are one code. lastSlideInTime must stay
     * different from it.
     */
    public static final long lastSlideOutTime = ACTION_SEND_MAIL;
    public static final long lastSlideInTime = 2L;

    /**
     * In milliseconds. Slide in and slide out share it so they mirror each other.
     */
    private static final long DURATION = 300;

    /**
     * Makes the view visible and slides it up from below its own height.
     */
    public static void slideIn(View view) {
        // Made visible before the animation starts, so the slide is drawn from its first frame.
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }

    /**
     * Slides the view down out of sight; the listener decides what happens at the end (callers
     * hide the view there).
     */
    public static void slideOut(View view, Animation.AnimationListener listener) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(DURATION);
        // Without fillAfter the view springs back into place when the animation ends, so the
        // listener has to hide it.
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
