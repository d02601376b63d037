/*
 * Drives the two lock-screen input views directly, without an activity, and records what they
 * report through IndicatorCallback. The pattern view is given a 300 by 300 size and sent a
 * synthetic down, move and up gesture. The passcode view gets clicks on its digit buttons and then
 * its confirm button. Each test then compares the recorded lengths and inputs with exact strings.
 */
package com.zenrivel.lock.themes.custom;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.lock.themes.custom.passcode.PasscodeView;
import com.zenrivel.lock.themes.custom.pattern.PatternView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockInputViewsTest {

    /**
     * Collects every onInput text and onLengthChanged value in call order; onClear is ignored
     * because no test checks it.
     */
    static class Recorder implements IndicatorCallback {
        final List<String> inputs = new ArrayList<>();
        final List<Integer> lengths = new ArrayList<>();

        @Override
        public void onInput(String text) {
            inputs.add(text);
        }

        @Override
        public void onLengthChanged(int length) {
            lengths.add(length);
        }

        @Override
        public void onClear() {
        }
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // downTime and eventTime are both the current uptime, and the last argument sets metaState
        // to 0 (no modifier keys).
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled back to MotionEvent's pool once the view has handled it.
        event.recycle();
    }

    @Test
    public void drawnPatternReachesListenerAsCells() {
        Context context = RuntimeEnvironment.getApplication();
        PatternView view = new PatternView(context, null);
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // The view needs a measured and laid-out size so that touch coordinates fall into its
        // cells.
        view.layout(0, 0, 300, 300);
        Recorder recorder = new Recorder();
        view.setOnPasswordListener(recorder);

        // An L: top-left, down the left column, then along the bottom row.
        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        touch(view, MotionEvent.ACTION_MOVE, 50, 150);
        touch(view, MotionEvent.ACTION_MOVE, 50, 250);
        touch(view, MotionEvent.ACTION_MOVE, 150, 250);
        // The expected string maps (50,50) to x 0 y 0, and (150,250) to x 1 y 2, so x follows the
        // column and y the row; ACTION_UP ends the gesture and produces the single onInput.
        touch(view, MotionEvent.ACTION_UP, 150, 250);

        assertEquals(1, recorder.inputs.size());
        assertEquals("[{\"x\":0,\"y\":0},{\"x\":0,\"y\":1},{\"x\":0,\"y\":2},{\"x\":1,\"y\":2}]", recorder.inputs.get(0));
    }

    @Test
    public void typedDigitsReachListener() {
        Context context = RuntimeEnvironment.getApplication();
        PasscodeView view = new PasscodeView(context, null);
        Recorder recorder = new Recorder();
        view.addListener(recorder);

        // Digits 2, 0, 2, 6 in that order, with 2 pressed twice, so a repeated digit must also be
        // recorded.
        int[] digits = {R.id.img_passcode_view_number_2, R.id.img_passcode_view_number_0,
                R.id.img_passcode_view_number_2, R.id.img_passcode_view_number_6};
        for (int id : digits) {
            view.findViewById(id).performClick();
        }
        view.findViewById(R.id.img_passcode_view_confirm).performClick();

        // One length callback after each digit: 1, 2, 3, 4.
        assertEquals("[1, 2, 3, 4]", recorder.lengths.toString());
        // Only the confirm click sends input, once, with the digits as the string "[2, 0, 2, 6]".
        assertEquals("[[2, 0, 2, 6]]", recorder.inputs.toString());
    }
}
