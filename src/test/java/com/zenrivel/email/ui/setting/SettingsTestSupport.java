package com.zenrivel.email.ui.setting;

import android.app.Activity;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zenrivel.email.AppComponent;
import com.zenrivel.email.AppDriver;
import com.zenrivel.email.b.a.JavaMailClient;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.data.local.EmailDatabase;
import com.zenrivel.email.data.local.EmailProviderRegistry;
import com.zenrivel.email.data.local.EmailRepository;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.util.AppPreferences;
import com.zenrivel.email.util.UiUtils;

import java.lang.reflect.Field;

import io.paperdb.Paper;

import app.theme.prefs.ThemePreferences;

/**
 * Shared setup of the settings, theme and lock tests: a fresh install with a signed-in account, the
 * app run from the launcher, and clicks on the screen on top.
 */
public final class SettingsTestSupport {
    public static final String ME = "ann@zenmail.test";

    private SettingsTestSupport() {
    }

    /**
     * Forgets the stored state and the app's singletons (they outlive Robolectric's application
     * between tests), then stores ME as the current account, as sign-in leaves it.
     */
    public static void freshSignedIn() throws Exception {
        // The default Paper book is wiped first, so nothing an earlier test stored is read back
        // here.
        Paper.book().destroy();
        Field db = EmailDatabase.class.getDeclaredField("instance");
        db.setAccessible(true);
        // The database is closed before its field is cleared below, so the old one isn't left open
        // with nothing referring to it.
        if (db.get(null) != null) ((EmailDatabase) db.get(null)).close();
        // Each singleton is set back to null, so none carries state or a context from the previous
        // test into this one.
        for (Field f : new Field[]{db, EmailRepository.class.getDeclaredField("instance"),
                JavaMailClient.class.getDeclaredField("instance"), AppComponent.class.getDeclaredField("instance"),
                EmailProviderRegistry.class.getDeclaredField("instance"), AppPreferences.class.getDeclaredField("instance"),
                ThemePreferences.class.getDeclaredField("instance")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
        Field lastClick = UiUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // 0 means no earlier tap; a remembered tap from a test whose clock ran further would make
        // the first tap here look too soon.
        lastClick.set(null, 0L);
        // a test that ends right after a debounced click leaves clicks off (its re-enable was posted)
        Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicksEnabled.setAccessible(true);
        clicksEnabled.set(null, true);
        Account account = new Account(ME, 4);
        account.setPassword("secret-1");
        account.setFolderNameInbox("INBOX");
        AccountManager.setCurrentAccount(account);
    }

    /** Clicks the view of that id on the screen on top and runs the app until it waits again. */
    public static Activity click(AppDriver driver, int id) {
        View view = driver.top().findViewById(id);
        view.performClick();
        // The app runs for 1500 ms after the click; the screen returned is then on top, which may
        // be a new activity the click started.
        return driver.settle(1500);
    }

    /** From the launcher to the main screen, then through the drawer's settings button. */
    public static Activity openSettings(AppDriver driver) {
        driver.launch();
        return click(driver, R.id.btn_setting);
    }
}
