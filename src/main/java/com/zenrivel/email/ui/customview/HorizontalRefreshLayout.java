/*
 * Draws an animated progress strip along the top of a view through a CircleRippleHelper, which
 * setRefreshing starts and stops. onLayout sets the helper's bounds to the full width and a fixed
 * strip height. draw paints the helper after the view's own content, so the strip sits on top.
 */
package com.zenrivel.email.ui.customview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

public class HorizontalRefreshLayout extends View
{
    private CircleRippleHelper progressDrawable;

    private static final int[] ATTRS = new int[]{
            android.R.attr.enabled
    };
        private boolean refreshing=false;
    private int triggerOffset;

    public HorizontalRefreshLayout(Context context) {
        this(context, null);
    }

    public HorizontalRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setWillNotDraw(false);
        progressDrawable = new CircleRippleHelper(this);
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The strip is 4 dp tall, so on a screen with density 2.0 it is 8 pixels.
        triggerOffset = (int) (4.0f * metrics.density);

        final TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        // Reads android:enabled from the XML attributes, defaulting to true. Index 0 matches the
        // single entry in ATTRS, and the array is recycled right after.
        setEnabled(a.getBoolean(0, true));
        a.recycle();
    }

    /**
     * Takes color resource ids, not color values, and resolves each one through the view's
     * resources before passing all four to the helper.
     */
    public void setColorSchemeColors(int colorRes1, int colorRes2, int colorRes3, int colorRes4) {
        final Resources res = getResources();
        final int color1 = res.getColor(colorRes1);
        final int color2 = res.getColor(colorRes2);
        final int color3 = res.getColor(colorRes3);
        final int color4 = res.getColor(colorRes4);
        progressDrawable.setColors(color1 , color2 , color3 , color4);
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        progressDrawable.draw(canvas);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int width = getWidth();
        final int height = getMeasuredHeight();

        progressDrawable.setBounds(0, 0, width, triggerOffset);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRefreshing(final boolean refreshing) {

        // Only a change of state starts or stops the helper, so repeated calls with the same value
        // do nothing.
        if (this.refreshing != refreshing) {

            this.refreshing = refreshing;

            if (this.refreshing) {
                progressDrawable.start();
                Log.e("Progress","Start"+this.refreshing);
            } else {
                progressDrawable.stop();
                Log.e("Progress","Stop"+this.refreshing);
            }
        }
    }


}
