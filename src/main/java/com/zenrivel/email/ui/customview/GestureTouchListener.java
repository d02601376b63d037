/*
 * Turns raw touches into single-tap callbacks: onTouch passes each MotionEvent to a
 * GestureDetector, and its inner listener calls onTapConfirmed once the detector has ruled out a
 * double tap. Subclasses override onTapConfirmed to react, and onTouch returns whatever the
 * detector reports.
 */
package com.zenrivel.email.ui.customview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureTouchListener implements View.OnTouchListener {
    private final GestureDetector gestureDetector;

    public GestureTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureTapListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return this.gestureDetector.onTouchEvent(event);
    }

    /**
     * Called on a confirmed single tap; does nothing unless a subclass overrides it.
     */
    public void onTapConfirmed() {
    }

    private final class GestureTapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // onSingleTapConfirmed fires only after the double-tap timeout passes with no second
            // tap, so this callback comes a little after the finger lifts.
            GestureTouchListener.this.onTapConfirmed();
            return super.onSingleTapConfirmed(e);
        }
    }
}
