/*
 * A ViewPager that lets a TouchImageView child keep horizontal drags while the image can still
 * pan, and pages only once it cannot.
 */
package com.zenrivel.email.ui.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.ortiz.touchview.TouchImageView;

public class ExtendedViewPager extends ViewPager {
    public ExtendedViewPager(Context context) {
        super(context);
    }

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof TouchImageView) {
            // A drag with dx of 30 asks whether the image can scroll in direction -30, toward its
            // left edge. If it can, the image keeps the drag.
            return ((TouchImageView) v).canScrollHorizontally(-dx);
        } else {
            return super.canScroll(v, checkV, dx, x, y);
        }
    }
}
