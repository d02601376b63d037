/*
 * Signs in fresh, opens the theme store from the main screen, taps the second theme and confirms
 * with the done menu item. It then checks that the app restarts as a new task into a new
 * MainActivity whose theme colorPrimary is theme_color_2. A further launch through a new AppDriver
 * must show the same color, which shows the choice is kept.
 */
package com.zenrivel.email.ui.theme;

import static com.zenrivel.email.ui.setting.SettingsTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;

import com.zenrivel.email.AppDriver;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.main.MainActivity;
import com.zenrivel.email.ui.setting.SettingsTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {

    @Before
    public void setUp() throws Exception {
        SettingsTestSupport.freshSignedIn();
    }

    private static int primaryColor(Activity screen) {
        TypedValue value = new TypedValue();
        // With resolveRefs set to true, an attribute that points to a color resource is followed,
        // so value.data holds the final ARGB int and can be compared with ContextCompat.getColor.
        screen.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    @Test
    public void pickedThemeRestartsTheAppInItAndIsKept() {
        AppDriver driver = new AppDriver(System.out);
        MainActivity before = (MainActivity) driver.launch();
        ThemeStoreActivity store = (ThemeStoreActivity) click(driver, R.id.btn_theme_store);
        RecyclerView themes = store.findViewById(R.id.rv_theme);
        // Adapter position 1 is the second theme card; the later assertions tie this choice to
        // R.color.theme_color_2.
        themes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cv_container).performClick();
        driver.settle(500);
        shadowOf(store).clickMenuItem(R.id.action_done);
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // Only the two flags are masked in, so any other flags on the restart intent do not affect
        // the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        Activity restarted = driver.settle(6000);
        assertTrue(restarted instanceof MainActivity);
        // A different instance proves the activity was recreated rather than just re-themed in
        // place.
        assertNotSame(before, restarted);
        int themeColor = ContextCompat.getColor(restarted, R.color.theme_color_2);
        assertEquals(themeColor, primaryColor(restarted));

        // A launch through a new driver shows that the color comes from a stored choice, not from
        // state kept in the restarted activity.
        assertEquals(themeColor, primaryColor(new AppDriver(System.out).launch()));
    }
}
