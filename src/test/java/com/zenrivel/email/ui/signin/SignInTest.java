/*
 * Robolectric tests that drive the sign-in screens end to end against a local mail server, which
 * each test starts into the shared server field and tearDown stops. A typical test seeds a mailbox
 * with a password and a greeting, picks a provider button through SignInApp, signs in, waits until
 * the inbox shows the greeting, then checks the current account in AccountManager. Other tests
 * cover Google token sign-in, settings fetched from a local config server whose URL is stored in
 * default shared preferences, field checks in the manual settings dialog, and a rejected password.
 */
package com.zenrivel.email.ui.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.GoogleTokenService;
import com.sun.net.httpserver.HttpServer;
import com.zenrivel.email.util.AppUtils;
import com.zenrivel.email.util.SignInConfigFetcher;

import configserver.ConfigServer;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Executors;

import com.zenrivel.email.b.a.MailTestServer;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignInTest {
    private MailTestServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void passwordSignInForEachPickedProviderOpensItsInbox() throws Exception {
        server = MailTestServer.startProviderPorts();
        int[] buttons = {R.id.btn_outlook, R.id.btn_hotmail, R.id.btn_office365, R.id.btn_yandex, R.id.btn_other_mail};
        // what the user types, the account's address (Hotmail adds its domain)
        String[][] logins = {{"amy@outlook.com", "amy@outlook.com"}, {"bea", "bea@hotmail.com"},
                {"cid@office365.com", "cid@office365.com"}, {"dan@yandex.com", "dan@yandex.com"}, {"eve@yahoo.com", "eve@yahoo.com"}};
        for (int i = 0; i < buttons.length; i++) {
            MailTestServer.resetApp();
            String email = logins[i][1];
            SignInApp.addMailbox(server, email, "pw-" + i, "Hi " + email);
            SignInApp app = new SignInApp();
            // The typed text from column 0 goes into the picked provider's form, while the mailbox
            // and the check below use column 1.
            SignInApp.fillAndSignIn(app.pick(buttons[i]).getView(), logins[i][0], "pw-" + i);
            app.untilInboxShows("Hi " + email);
            assertEquals(email, AccountManager.getCurrentAccount().getAccountEmail());
        }
    }

    @Test
    public void googleSignInAddsTheGmailAccountAndOpensItsInbox() throws Exception {
        server = MailTestServer.startProviderPorts();
        String email = "hal@gmail.com";
        // the token Google's token service hands out is the account's password on the mail server
        String token = Executors.newSingleThreadExecutor().submit(() ->
                GoogleTokenService.getToken(RuntimeEnvironment.getApplication(), email, "oauth2:https://mail.google.com/")).get();
        // The call runs on a single-thread executor and get() blocks the test until the token
        // returns; the token then serves as the mailbox password.
        SignInApp.addMailbox(server, email, token, "Hi Hal");
        SignInApp.addGoogleServices(email);
        SignInApp app = new SignInApp();
        app.pick(R.id.btn_google);
        app.untilInboxShows("Hi Hal");
        assertEquals(email, AccountManager.getCurrentAccountEmail());
        assertEquals(1, AccountManager.getCurrentAccount().getAccountType());
    }

    @Test
    public void unknownDomainSignsInWithTheSettingsOfTheConfigServer() throws Exception {
        server = MailTestServer.startProviderPorts();
        SignInApp.addMailbox(server, "fay@zenmail.test", "pw-fay", "Hi Fay");
        File data = File.createTempFile("signin-configs", ".json");
        Files.write(data.toPath(), ("{\"zenmail.test\": {\"mail_domain\": \"zenmail.test\", \"imap_host\": \"127.0.0.1\", \"imap_port\": \"993\","
                + " \"smtp_host\": \"127.0.0.1\", \"smtp_port\": \"465\", \"smtp_start_tls\": \"1\"}}").getBytes("UTF-8"));
        // The port actually bound is read back through getAddress() when the URL is built below.
        HttpServer configServer = ConfigServer.start(0, data);
        try {
            // The URL is saved with commit() before the app is built and sign-in starts.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(SignInConfigFetcher.PREF_SERVER_URL,
                    "http://127.0.0.1:" + configServer.getAddress().getPort() + ConfigServer.PATH).commit();
            SignInApp app = new SignInApp();
            SignInApp.fillAndSignIn(app.pick(R.id.btn_other_mail).getView(), "fay@zenmail.test", "pw-fay");
            app.untilInboxShows("Hi Fay");
            assertEquals("fay@zenmail.test", AccountManager.getCurrentAccountEmail());
            // Confirms that the fetched settings were stored under the domain.
            assertEquals("993", AppUtils.getSignInConfigs("zenmail.test").imap_port);
        } finally {
            // Runs even when an assertion fails; stop(0) does not wait for open exchanges.
            configServer.stop(0);
        }
    }

    @Test
    public void manualServerSettingsSignInOnceEveryFieldIsValid() throws Exception {
        server = MailTestServer.startProviderPorts();
        SignInApp.addMailbox(server, "gus@zenmail.test", "pw-gus", "Hi Gus");
        SignInApp app = new SignInApp();
        // The manual-settings button sits in the other-mail form and opens a dialog, so the test
        // settles before reading it.
        app.pick(R.id.btn_other_mail).getView().findViewById(R.id.btn_manual_config).performClick();
        app.driver.settle(500);
        View form = app.manualDialog().getView();
        ((EditText) form.findViewById(R.id.edt_host)).setText("127.0.0.1");
        ((EditText) form.findViewById(R.id.edt_out_host)).setText("127.0.0.1");
        ((EditText) form.findViewById(R.id.edt_out_port)).setText("465");
        form.findViewById(R.id.switch_out_ssl).performClick();
        EditText imapPort = form.findViewById(R.id.edt_port);
        imapPort.setText("99x");
        EditText password = form.findViewById(R.id.edt_password);
        form.findViewById(R.id.btn_show_password).performClick();
        assertEquals(null, password.getTransformationMethod());
        app.driver.settle(500);
        form.findViewById(R.id.btn_show_password).performClick();
        assertTrue(password.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        app.driver.settle(500);
        // With an empty address the form reports the missing email before any port check.
        SignInApp.fillAndSignIn(form, "", "pw-gus");
        app.driver.settle(500);
        assertEquals("Please enter your email address", ((TextView) form.findViewById(R.id.tv_login_failed)).getText().toString());
        SignInApp.fillAndSignIn(form, "gus@zenmail.test", "pw-gus");
        app.driver.settle(500);
        // With the address filled in, the bad port now gets the error, and no account is set.
        assertEquals("Please try again", String.valueOf(imapPort.getError()));
        assertEquals("", AccountManager.getCurrentAccountEmail());

        imapPort.setText("993");
        // Every other field is still filled in, so only the port changes before the retry.
        form.findViewById(R.id.btn_sign_in).performClick();
        app.untilInboxShows("Hi Gus");
        assertEquals("gus@zenmail.test", AccountManager.getCurrentAccountEmail());
        assertEquals("993", AppUtils.getSignInConfigs("zenmail.test").imap_port);
    }

    @Test
    public void wrongPasswordShowsTheLoginErrorAndOffersManualSettings() throws Exception {
        server = MailTestServer.startProviderPorts();
        // Only this password exists, and no greeting is seeded because the sign-in must fail.
        server.addUser("amy@outlook.com", "right-pw");
        SignInApp app = new SignInApp();
        View form = app.pick(R.id.btn_outlook).getView();
        TextView error = form.findViewById(R.id.tv_login_failed);
        form.findViewById(R.id.btn_show_password).performClick();
        assertEquals(null, ((EditText) form.findViewById(R.id.edt_password)).getTransformationMethod());
        app.driver.settle(1000);
        SignInApp.fillAndSignIn(form, "amy@outlook.com", "wrong-pw");
        // Waits on the error text itself rather than a fixed settle time.
        app.until(() -> error.getText().length() > 0);
        assertEquals("Sign in failed. Please check your email and password.", error.getText().toString());
        assertEquals("", AccountManager.getCurrentAccountEmail());
        form.findViewById(R.id.btn_manual_config).performClick();
        app.driver.settle(500);
        // After the failed login, the same form still opens the manual settings dialog.
        assertTrue(app.manualDialog().getDialog().isShowing());
    }
}
