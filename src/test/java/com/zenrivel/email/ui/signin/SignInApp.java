package com.zenrivel.email.ui.signin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.zenrivel.email.AppDriver;
import com.zenrivel.email.b.a.MailTestServer;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.main.MainActivity;
import com.zenrivel.email.ui.main.customview.ConfigServerLoginDialog;
import com.zenrivel.email.ui.main.fragment.InboxFragment;
import com.zenrivel.email.util.UiUtils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import googlesignin.GoogleSignInActivity;
import googlesignin.GoogleSignInService;

import org.robolectric.RuntimeEnvironment;

/**
 * Shared setup of the start and sign-in tests: the app driven from the launcher (AppDriver) against
 * the mail test server (GreenMail on 127.0.0.1, the providers' host names pointed there by the test
 * hosts file).
 */
final class SignInApp {
    final AppDriver driver = new AppDriver(System.out);

    SignInApp() throws Exception {
        // a fresh process: no tap remembered from an earlier test (whose clock ran further)
        Field lastClick = UiUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
    }

    /** A mailbox on the server with one mail in its inbox. */
    static void addMailbox(MailTestServer server, String email, String password, String subject) throws Exception {
        server.addUser(email, password);
        // The mail goes straight into the inbox; the SMTP setup is used only to build the message.
        server.greenMail.getUserManager().getUser(email).deliver(
                GreenMailUtil.createTextEmail(email, "news@example.org", subject, "Hello", ServerSetupTest.SMTP));
    }

    /**
     * A phone with Play services: its Google account, Play services' packages signed with the
     * certificate the library trusts, and Google's sign-in service (the stand-in in stubs/googlesignin).
     */
    static void addGoogleServices(String email) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // GET_ACCOUNTS is granted, so the app may list the Google account added next.
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        shadowOf(android.accounts.AccountManager.get(app)).addAccount(new Account(email, "com.google"));
        // Element 0 of the library's certificate array signs the packages below, so the library's
        // signature check accepts them. If these class or member names are absent, Class.forName
        // or getDeclaredField throws.
        Field certs = Class.forName("com.google.android.gms.common.zzh").getDeclaredField("zzx");
        certs.setAccessible(true);
        Method bytes = Class.forName("com.google.android.gms.common.zze").getDeclaredMethod("getBytes");
        bytes.setAccessible(true);
        Signature google = new Signature((byte[]) bytes.invoke(Array.get(certs.get(null), 0)));
        // Both the Play services package and the Play Store package are installed with that
        // signature.
        for (String name : new String[]{"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = 12451000;
            info.signatures = new Signature[]{google};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // Binding to that component hands back GoogleSignInService's broker instead of starting a
        // service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.google.android.gms",
                GoogleSignInService.class.getName()), GoogleSignInService.broker(app));
        ComponentName screen = new ComponentName("com.google.android.gms", GoogleSignInActivity.class.getName());
        IntentFilter filter = new IntentFilter(GoogleSignInActivity.ACTION_GOOGLE_SIGN_IN);
        // An implicit intent matches only filters that list CATEGORY_DEFAULT, so the app's sign-in
        // action resolves to this screen.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The activity is registered before its intent filter is added.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(screen);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(screen, filter);
    }

    /** From the launcher to the provider picker, then a click on the provider's button. */
    Fragment pick(int buttonId) {
        driver.launch().findViewById(buttonId).performClick();
        driver.settle(500);
        // This is whatever fragment sits in frm_container after 500 ms.
        return fragment();
    }

    Fragment fragment() {
        return ((AppCompatActivity) driver.top()).getSupportFragmentManager().findFragmentById(R.id.frm_container);
    }

    /** The manual server settings dialog on the sign-in screen (shown under the tag ""). */
    ConfigServerLoginDialog manualDialog() {
        // findFragmentByTag returns null when no such dialog is added.
        return (ConfigServerLoginDialog) ((AppCompatActivity) driver.top()).getSupportFragmentManager().findFragmentByTag("");
    }

    /** Types into the form's email and password fields and taps its sign-in button. */
    static void fillAndSignIn(View form, String email, String password) {
        ((EditText) form.findViewById(R.id.edt_email)).setText(email);
        ((EditText) form.findViewById(R.id.edt_password)).setText(password);
        form.findViewById(R.id.btn_sign_in).performClick();
    }

    /** Runs the app until the condition holds (the servers answer on other threads). */
    Activity until(Callable<Boolean> condition) throws Exception {
        // The limit is 30 s of real time. On timeout the top screen is printed, then fail throws
        // and ends the loop.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                driver.print(driver.top());
                fail("timed out");
            }
            driver.settle(300);
        }
        // One more settle once the condition holds, so the screen has settled before the caller
        // asserts.
        return driver.settle(1000);
    }

    /** Runs the app until the inbox shows the mail with that subject. */
    Activity untilInboxShows(String subject) throws Exception {
        // The fragment's type is checked before its view is read.
        return until(() -> driver.top() instanceof MainActivity && fragment() instanceof InboxFragment
                && AppDriver.visibleTexts(fragment().getView()).contains(subject));
    }
}
