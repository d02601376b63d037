/*
 * Checks the first launch with no account. After MailTestServer.resetApp, AppDriver launches the
 * app and lets it settle. The test expects SplashActivity to open first and MainActivity second,
 * and expects SignInHomeActivity to end on top with SelectAccountToSignInFragment in
 * frm_container.
 */
package com.zenrivel.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.zenrivel.email.b.a.MailTestServer;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.main.MainActivity;
import com.zenrivel.email.ui.signin.SelectAccountToSignInFragment;
import com.zenrivel.email.ui.signin.SignInHomeActivity;
import com.zenrivel.email.ui.splash.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherWithNoAccountEndsOnProviderPicker() {
        MailTestServer.resetApp();
        AppDriver driver = new AppDriver(System.out);
        Activity top = driver.launch();

        List<Class<?>> opened = new ArrayList<>();
        // driver.opened keeps every activity started, including those that have since finished,
        // whereas top is whatever is left on the stack after six seconds of app time pass with no
        // screen change.
        for (Activity activity : driver.opened) {
            opened.add(activity.getClass());
        }
        assertEquals(SplashActivity.class, opened.get(0));
        assertEquals(MainActivity.class, opened.get(1));
        assertEquals(SignInHomeActivity.class, top.getClass());
        assertTrue(((AppCompatActivity) top).getSupportFragmentManager()
                .findFragmentById(R.id.frm_container) instanceof SelectAccountToSignInFragment);
    }
}
