package com.zenrivel.lock.themes.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image of the lock indicator row, scaled to fit its bounds.
 */
public class ScaledImageView extends ImageView {

    public ScaledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so it overrides any scaleType given in the layout XML.
        setScaleType(ScaleType.FIT_CENTER);
    }
}
