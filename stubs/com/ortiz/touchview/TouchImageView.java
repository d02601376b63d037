package com.ortiz.touchview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Stand-in for TouchImageView (com.ortiz.touchview, not served): an ImageView that fits its image
 * to the view, zooms with a pinch (1x to 4x) and pans a zoomed image with one finger. A touch
 * listener set by the app still gets every event. canScrollHorizontally tells a pager whether the
 * zoomed image can still pan that way, so horizontal drags pan before they page.
 */
public class TouchImageView extends ImageView {
    /**
     * The library's default maximum zoom is 3x.
     */
    private static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private OnTouchListener userTouchListener;
    private float zoom = 1f;
    private float lastX;
    private float lastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        super.setScaleType(ScaleType.MATRIX);
        super.setOnTouchListener(new TouchListener());
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        userTouchListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    public float getCurrentZoom() {
        return zoom;
    }

    /** Fits the whole image centred in the view, at zoom 1. */
    public void resetZoom() {
        zoom = 1f;
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || getHeight() == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            matrix.reset();
        } else {
            matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(matrix);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF r = imageRect();
        if (zoom <= 1f || r == null) {
            return false;
        }
        // A positive direction asks whether content lies further right, a negative one left.
        return direction > 0 ? r.right > getWidth() + 1 : r.left < -1;
    }

    private RectF imageRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(r);
        return r;
    }

    /** Keeps the image from being dragged off screen: a side smaller than the view is centred. */
    private void keepInBounds() {
        RectF r = imageRect();
        if (r == null) {
            return;
        }
        float dx = 0, dy = 0;
        if (r.width() <= getWidth()) {
            dx = (getWidth() - r.width()) / 2 - r.left;
        } else if (r.left > 0) {
            dx = -r.left;
        } else if (r.right < getWidth()) {
            dx = getWidth() - r.right;
        }
        if (r.height() <= getHeight()) {
            dy = (getHeight() - r.height()) / 2 - r.top;
        } else if (r.top > 0) {
            dy = -r.top;
        } else if (r.bottom < getHeight()) {
            dy = getHeight() - r.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
            factor = newZoom / zoom;
            zoom = newZoom;
            matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            keepInBounds();
            setImageMatrix(matrix);
            return true;
        }
    }

    /**
     * Unlike the library's view, there is no fling and no double-tap zoom.
     */
    private class TouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(android.view.View v, MotionEvent event) {
            scaleDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!scaleDetector.isInProgress() && zoom > 1f && event.getPointerCount() == 1) {
                        matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                        keepInBounds();
                        setImageMatrix(matrix);
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // The remaining finger becomes the pan anchor.
                    int index = event.getActionIndex() == 0 ? 1 : 0;
                    lastX = event.getX(index);
                    lastY = event.getY(index);
                    break;
                default:
                    break;
            }
            if (userTouchListener != null) {
                userTouchListener.onTouch(v, event);
            }
            return true;
        }
    }
}
