package com.zenrivel.email.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text view that animates the colour of its text; with RAINBOW a rainbow gradient moves across the
 * text, one step every frame delay, for as long as the view is drawn.
 */
public class HTextView extends AppCompatTextView {
    private static final int[] RAINBOW_COLORS = {0xFFFF0000, 0xFFFF7F00, 0xFFFFFF00, 0xFF00FF00,
            0xFF0000FF, 0xFF4B0082, 0xFF9400D3};
    private static final long FRAME_DELAY = 40;

    /**
     * Null means no animation. Setting it drops the gradient and the paint's shader.
     */
    private HTextViewType animateType;
    private LinearGradient gradient;
    private final Matrix gradientMatrix = new Matrix();
    private int gradientWidth;
    private float translate;

    public HTextView(Context context) {
        super(context);
    }

    public HTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimateType(HTextViewType animateType) {
        this.animateType = animateType;
        if (animateType == null) {
            // Back to the plain text colour.
            getPaint().setShader(null);
            gradient = null;
        }
        invalidate();
    }

    public HTextViewType getAnimateType() {
        return animateType;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before layout the width is 0. That would make the step and the wrap both 0, and
        // translate % 0 gives NaN.
        if (animateType == HTextViewType.RAINBOW && getWidth() > 0) {
            // The gradient is rebuilt when the width changes, so it always spans the current
            // width.
            if (gradient == null || gradientWidth != getWidth()) {
                gradientWidth = getWidth();
                gradient = new LinearGradient(0, 0, gradientWidth, 0, RAINBOW_COLORS, null,
                        Shader.TileMode.MIRROR);
                getPaint().setShader(gradient);
            }
            // The gradient moves a twentieth of the width per frame and wraps after two widths,
            // where the mirrored pattern repeats.
            translate = (translate + gradientWidth / 20f) % (gradientWidth * 2f);
            // For example, a 200 px view moves 10 px per frame and returns to 0 after 40 frames,
            // about 1.6 s at 40 ms per frame.
            gradientMatrix.setTranslate(translate, 0);
            gradient.setLocalMatrix(gradientMatrix);
            super.onDraw(canvas);
            // The next frame is asked for only from onDraw, so the animation runs only while the
            // view is being drawn.
            postInvalidateDelayed(FRAME_DELAY);
        } else {
            super.onDraw(canvas);
        }
    }
}
