/*
 * Decides on each touch and overscroll whether parent views may intercept this WebView's touches,
 * logging scroll metrics each time. onTouchEvent keeps a count of pointers down, and at exactly
 * two both methods ask parents not to intercept. Otherwise a touch keeps the gesture whenever the
 * content is larger than the view along either axis, and an overscroll hands it to the parent once
 * scrolling is clamped at an edge.
 */
package com.zenrivel.email.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebView;

public class TouchyWebView extends WebView {
    /**
     * Fingers on the view: raised by down and pointer-down, lowered by up and pointer-up, reset to
     * 0 on cancel.
     */
    private int activePointers = 0;

    public TouchyWebView(Context context) {
        super(context);
    }

    public TouchyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
                                  boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

        Log.d("ZenriVel", "onOverScrolled computeVerticalScrollRange : " + computeVerticalScrollRange());
        Log.d("ZenriVel", "onOverScrolled getMeasuredHeight : " + getMeasuredHeight());
        Log.d("ZenriVel", "onOverScrolled scrollY : " + scrollY);

        Log.d("ZenriVel", "onOverScrolled computeHorizontalScrollRange : " + computeHorizontalScrollRange());
        Log.d("ZenriVel", "onOverScrolled getMeasuredWidth : " + getMeasuredWidth());
        Log.d("ZenriVel", "onOverScrolled scrollX : " + scrollX);

        Log.d("ZenriVel", "onOverScrolled clampedX : " + clampedX);
        Log.d("ZenriVel", "onOverScrolled clampedY : " + clampedY);

        if (activePointers == 2) {
            requestDisallowInterceptTouchEvent(true);
        } else {
            // Keeps the gesture only when more content lies past both the bottom and right edges
            // and neither offset is zero; range 2000, height 800 and scrollY 300 pass vertically
            // because 2000 > 1100.
            if (computeVerticalScrollRange() > getMeasuredHeight() + scrollY &&
                    computeHorizontalScrollRange() > getMeasuredWidth() + scrollX && scrollX != 0 && scrollY != 0) {
                requestDisallowInterceptTouchEvent(true);
            } else if (clampedX || clampedY) {
                requestDisallowInterceptTouchEvent(false);
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // Masking removes the pointer index, so additional fingers' down and up events match their
        // cases.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointers++;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                activePointers++;
                break;
            case MotionEvent.ACTION_UP:
                activePointers--;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                activePointers--;
                break;
            case MotionEvent.ACTION_CANCEL:
                activePointers = 0;
                break;
        }

        Log.d("ZenriVel", "onTouchEvent computeVerticalScrollRange : " + computeVerticalScrollRange());
        Log.d("ZenriVel", "onTouchEvent getMeasuredHeight : " + getMeasuredHeight());
        Log.d("ZenriVel", "onTouchEvent getScrollY : " + getScrollY());

        Log.d("ZenriVel", "onTouchEvent computeHorizontalScrollRange : " + computeHorizontalScrollRange());
        Log.d("ZenriVel", "onTouchEvent getMeasuredWidth : " + getMeasuredWidth());
        Log.d("ZenriVel", "onTouchEvent getScrollX: " + getScrollX());

        if (activePointers == 2) {
            requestDisallowInterceptTouchEvent(true);
        } else {
            // Content larger than the view along either axis keeps the gesture; otherwise the
            // parent may intercept.
            if (computeVerticalScrollRange() > getMeasuredHeight() ||
                    computeHorizontalScrollRange() > getMeasuredWidth()) {
                requestDisallowInterceptTouchEvent(true);
            } else {
                requestDisallowInterceptTouchEvent(false);
            }
        }

        return super.onTouchEvent(ev);
    }
}
