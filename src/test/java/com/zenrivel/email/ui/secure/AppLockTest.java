/*
 * Robolectric tests of the app lock. A pattern is drawn twice and a passcode typed twice from
 * settings, then the lock is checked on the next launch by unlocking with a wrong and then the
 * right pattern or passcode. Other tests check the setup screen's refusal messages and that setup
 * survives recreating the activity. The helpers always act on the current driver's top activity,
 * and nextStart replaces that driver to model a fresh start of the app.
 */
package com.zenrivel.email.ui.secure;

import static com.zenrivel.email.ui.setting.SettingsTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;

import com.zenrivel.email.AppDriver;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.main.MainActivity;
import com.zenrivel.email.ui.secure.setup.SetupPasswordActivity;
import com.zenrivel.email.ui.setting.SettingsTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    /** Cells as column, row: an L down the left column and along the bottom. */
    private static final int[][] L = {{0, 0}, {0, 1}, {0, 2}, {1, 2}};
    /**
     * Top row left to right, then the centre, then the bottom left: it shares only its first cell
     * with L, so it never matches L.
     */
    private static final int[][] Z = {{0, 0}, {1, 0}, {2, 0}, {1, 1}, {0, 2}};

    /**
     * Not final, because nextStart swaps it for a new driver that the helpers then use.
     */
    private AppDriver driver = new AppDriver(System.out);

    @Before
    public void setUp() throws Exception {
        SettingsTestSupport.freshSignedIn();
    }

    /** Draws the cells on the pattern view of that id, as a finger does. */
    private void draw(int viewId, int[]... cells) {
        View view = driver.top().findViewById(viewId);
        // The pattern view is taken as a 3 by 3 grid of square cells across its width.
        int cell = view.getWidth() / 3;
        // Runs cells.length + 1 times: DOWN on the first cell, MOVE on each later cell, then UP on
        // the last cell, whose index is clamped. For L that is DOWN (0,0), MOVE (0,1), (0,2),
        // (1,2), UP (1,2).
        for (int i = 0; i <= cells.length; i++) {
            int[] at = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            long now = SystemClock.uptimeMillis();
            // Touches the centre of a cell; with a 300 px view, cell is 100 and (1,2) maps to x
            // 150, y 250.
            MotionEvent event = MotionEvent.obtain(now, now, action, at[0] * cell + cell / 2f, at[1] * cell + cell / 2f, 0);
            view.dispatchTouchEvent(event);
            // Gives the event back to the platform's MotionEvent pool after dispatch.
            event.recycle();
        }
        driver.settle(500);
    }

    /**
     * Indexed by digit value, so '7' - '0' picks the view for 7; any other character would fall
     * outside the array and throw.
     */
    private static final int[] DIGITS = {R.id.img_passcode_view_number_0, R.id.img_passcode_view_number_1,
            R.id.img_passcode_view_number_2, R.id.img_passcode_view_number_3, R.id.img_passcode_view_number_4,
            R.id.img_passcode_view_number_5, R.id.img_passcode_view_number_6, R.id.img_passcode_view_number_7,
            R.id.img_passcode_view_number_8, R.id.img_passcode_view_number_9};

    /** Types the digits on the passcode view of that id and confirms. */
    private void type(int viewId, String digits) {
        View view = driver.top().findViewById(viewId);
        for (char digit : digits.toCharArray()) {
            view.findViewById(DIGITS[digit - '0']).performClick();
        }
        view.findViewById(R.id.img_passcode_view_confirm).performClick();
        driver.settle(500);
    }

    /** The texts the status view of that id shows. */
    private String status(int id) {
        // Joins the visible texts with single spaces; with none it returns an empty string.
        return String.join(" ", AppDriver.visibleTexts(driver.top().findViewById(id)));
    }

    /** Settings, lock switch, then a pattern and a passcode each entered twice. */
    private void setUpLock() {
        SettingsTestSupport.openSettings(driver);
        // The click helper returns the activity on top, which must be the setup screen.
        assertTrue(click(driver, R.id.btn_sercu_password) instanceof SetupPasswordActivity);
        draw(R.id.pv_setup_pattern, L);
        draw(R.id.pv_setup_pattern, L);
        type(R.id.pv_setup_passcode, "2026");
        type(R.id.pv_setup_passcode, "2026");
    }

    private Activity nextStart() {
        // A new driver launches the app as a fresh start, and the later helpers act on that
        // launch.
        driver = new AppDriver(System.out);
        return driver.launch();
    }

    @Test
    public void lockSetInSettingsIsAskedOnTheNextStart() {
        setUpLock();
        // Settling returns the settings screen, whose lock switch is now on.
        Activity settings = driver.settle(1000);
        assertTrue(((SwitchCompat) settings.findViewById(R.id.switch_sercu_password)).isChecked());

        UnlockAppActivity unlock = (UnlockAppActivity) nextStart();
        assertEquals(View.VISIBLE, unlock.findViewById(R.id.pv_pattern_view).getVisibility());
        draw(R.id.pv_pattern_view, Z);
        // A wrong pattern leaves the unlock screen on top.
        assertEquals(unlock, driver.top());
        draw(R.id.pv_pattern_view, L);
        assertTrue(driver.settle(6000) instanceof MainActivity);

        unlock = (UnlockAppActivity) nextStart();
        // Switches the unlock screen from the pattern to the passcode.
        click(driver, R.id.llChange);
        assertEquals(View.VISIBLE, unlock.findViewById(R.id.pv_passcode_view).getVisibility());
        type(R.id.pv_passcode_view, "2027");
        assertEquals(unlock, driver.top());
        type(R.id.pv_passcode_view, "2026");
        assertTrue(driver.settle(6000) instanceof MainActivity);

        click(driver, R.id.btn_setting);
        // Tapping the lock row while a lock is set turns the switch off, and the next start then
        // goes straight to the main screen.
        click(driver, R.id.btn_sercu_password);
        assertFalse(((SwitchCompat) driver.top().findViewById(R.id.switch_sercu_password)).isChecked());
        assertTrue(nextStart() instanceof MainActivity);
    }

    @Test
    public void setupRefusesShortOrDifferentPatternsAndShortPasscodes() {
        SettingsTestSupport.openSettings(driver);
        click(driver, R.id.btn_sercu_password);
        // Only three cells, one short of the four dots the setup asks for.
        draw(R.id.pv_setup_pattern, L[0], L[1], L[2]);
        assertEquals("Connect at least 4 dots.", status(R.id.tv_state_setup_pattern));
        draw(R.id.pv_setup_pattern, L);
        assertEquals("Draw the pattern again to confirm", status(R.id.tv_state_setup_pattern));
        draw(R.id.pv_setup_pattern, Z);
        assertEquals("The patterns do not match. Try again.", status(R.id.tv_state_setup_pattern));
        // Draws L again after the mismatch, so that the passcode step can follow.
        draw(R.id.pv_setup_pattern, L);

        type(R.id.pv_setup_passcode, "202");
        // not taken: the status stays cleared for typing, with no prompt to enter it again
        assertEquals("", status(R.id.tv_state_setup_passcode));
        // Clicks the passcode view's cancel button before the valid passcode is typed.
        driver.top().findViewById(R.id.pv_setup_passcode).findViewById(R.id.img_passcode_view_cancel).performClick();
        type(R.id.pv_setup_passcode, "2026");
        assertEquals("Enter the passcode again", status(R.id.tv_state_setup_passcode));
        type(R.id.pv_setup_passcode, "2027");
        assertEquals("The passcodes do not match. Try again.", status(R.id.tv_state_setup_passcode));
        // After the mismatch the setup screen stays open.
        assertTrue(driver.top() instanceof SetupPasswordActivity);
    }

    @Test
    public void turningTheScreenAfterThePatternStillAsksForThePasscode() {
        SettingsTestSupport.openSettings(driver);
        click(driver, R.id.btn_sercu_password);
        draw(R.id.pv_setup_pattern, L);
        draw(R.id.pv_setup_pattern, L);
        // Recreates the activity the way a screen rotation does, after the pattern step has been
        // confirmed.
        driver.top().recreate();
        driver.settle(500);
        assertTrue(driver.top() instanceof SetupPasswordActivity);
        type(R.id.pv_setup_passcode, "2026");
        // Recreation keeps the pattern step, so the first passcode entry still asks for
        // confirmation.
        assertEquals("Enter the passcode again", status(R.id.tv_state_setup_passcode));
    }
}
