package com.zenrivel.email.ui.customview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Draws an indeterminate progress strip for its parent view: circles in four colours grow from the
 * middle of the bounds one after another, each covering the one before. The parent calls draw from
 * its own draw and setBounds from layout; while running, each frame asks the parent to redraw.
 */
class CircleRippleHelper {
    /** One full cycle through the four colours, in milliseconds. */
    private static final long CYCLE = 2000;
    private static final Interpolator INTERPOLATOR = new AccelerateDecelerateInterpolator();

    private final View parent;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private final int[] colors = {0xB3000000, 0x80000000, 0x4D000000, 0x1A000000};
    private boolean running;
    private long startTime;

    CircleRippleHelper(View parent) {
        this.parent = parent;
    }

    void setColors(int color1, int color2, int color3, int color4) {
        colors[0] = color1;
        colors[1] = color2;
        colors[2] = color3;
        colors[3] = color4;
    }

    void setBounds(int left, int top, int right, int bottom) {
        bounds.set(left, top, right, bottom);
    }

    /**
     * Calling start again while running keeps the first startTime, so the cycle does not jump back
     * to the first colour.
     */
    void start() {
        if (!running) {
            running = true;
            startTime = AnimationUtils.currentAnimationTimeMillis();
            ViewCompat.postInvalidateOnAnimation(parent);
        }
    }

    /**
     * One more frame is posted so the parent redraws once, and draw then returns without painting
     * the strip.
     */
    void stop() {
        if (running) {
            running = false;
            ViewCompat.postInvalidateOnAnimation(parent);
        }
    }

    void draw(Canvas canvas) {
        // Nothing is drawn and no frame is posted until the bounds are set; the parent's next draw
        // picks the animation up again.
        if (!running || bounds.isEmpty()) {
            return;
        }
        // Wraps every cycle. For example, 1250 ms in gives quarter 500, current 2 and fraction
        // 0.5, which is halfway through the third colour.
        long elapsed = (AnimationUtils.currentAnimationTimeMillis() - startTime) % CYCLE;
        long quarter = CYCLE / 4;
        int current = (int) (elapsed / quarter);
        float fraction = (elapsed % quarter) / (float) quarter;

        // The clip is undone afterwards, so it does not limit the rest of the parent's drawing.
        int saveCount = canvas.save();
        canvas.clipRect(bounds);
        // The colour before the growing one fills the strip, so a new ripple always grows over
        // the last one.
        canvas.drawColor(colors[(current + 3) % 4]);
        // At fraction 1 the radius is half the width, so the corners still show the colour below
        // until the next quarter repaints the strip.
        float radius = INTERPOLATOR.getInterpolation(fraction) * (bounds.width() / 2f);
        paint.setColor(colors[current]);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
        canvas.restoreToCount(saveCount);

        // Each frame posts the next one. Once stopped, draw returns early and posts nothing, which
        // ends the loop.
        ViewCompat.postInvalidateOnAnimation(parent);
    }
}
