/*
 * Runs a whole account life cycle through the app's own screens against a test mail server with
 * two users. The second user signs in through the manual settings form pointed at the local
 * server. The all-accounts dialog then switches between the two accounts and removes the second,
 * and signing out ends on the sign-in screen. After each step the test checks the mail list, the
 * current account in AccountManager and the Account table of the local store, finding rows and
 * dialogs by what they show and settling the UI after each tap.
 */
package com.zenrivel.email.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.zenrivel.email.AppDriver;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.signin.SignInHomeActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountTest {
    /**
     * The second server user; this address and its password are typed into the sign-in form.
     */
    private static final String BEN = "ben@listmail.test";
    private MailActionApp app;

    @Before
    public void setUp() throws Exception {
        app = new MailActionApp();
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    /**
     * Opens the navigation drawer and settles so its buttons are laid out, then taps the button
     * with that id and settles again for whatever the tap opens.
     */
    private void drawerButton(int id) {
        DrawerLayout drawer = app.list.driver.top().findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        app.list.driver.settle(500);
        app.list.driver.top().findViewById(id).performClick();
        app.list.driver.settle(500);
    }

    /** Closes the all-accounts dialog with the back key. */
    private void closeAccounts() {
        ((android.support.v4.app.DialogFragment) ((MainActivity) app.list.driver.top()).getSupportFragmentManager()
                .findFragmentByTag("AllAccountDialog")).getDialog().onBackPressed();
        // Settling lets the dialog close before the next step looks at the top screen.
        app.list.driver.settle(500);
    }

    /** The row of the all-accounts dialog that shows the address. */
    private View accountRow(String email) {
        // Only the rows the list has laid out are searched, so an account scrolled out of view
        // would not be found.
        RecyclerView rows = (RecyclerView) app.dialog().findViewById(R.id.rv_accounts);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppDriver.visibleTexts(rows.getChildAt(i)).contains(email)) return rows.getChildAt(i);
        }
        // On failure the message lists every visible text in the dialog's list, to show which
        // accounts were there.
        throw new AssertionError("no account " + email + " in " + AppDriver.visibleTexts(rows));
    }

    /** The addresses of the accounts in the local store. */
    private static java.util.List<String> storedAccounts() throws Exception {
        // The query runs through MailTestServer.offMain, whose result is returned; the try block
        // closes the cursor even if reading fails.
        return com.zenrivel.email.b.a.MailTestServer.offMain(() -> {
            java.util.List<String> emails = new java.util.ArrayList<>();
            try (android.database.Cursor cursor = com.zenrivel.email.data.local.EmailRepository.getInstance().database
                    .query("SELECT accountEmail FROM Account", null)) {
                while (cursor.moveToNext()) emails.add(cursor.getString(0));
            }
            return emails;
        });
    }

    @Test
    public void addSwitchRemoveAndSignOutOfAccounts() throws Exception {
        // Adds the second user to the test server with its password.
        app.list.server.addUser(BEN, "pw-ben");
        // The first user's mail, which the inbox must show once the app has launched.
        app.list.deliver("INBOX", "Bob", "For Amy", "text", 1, true, false, false);
        app.list.launchToInbox("For Amy");
        // The second user's message is built by hand and appended straight into that user's INBOX
        // with no flags, so it never passes through SMTP.
        jakarta.mail.internet.MimeMessage forBen = new jakarta.mail.internet.MimeMessage(jakarta.mail.Session.getInstance(new java.util.Properties()));
        forBen.setFrom("cat@sender.test");
        forBen.setSubject("For Ben");
        forBen.setText("text");
        forBen.saveChanges();
        app.list.server.greenMail.getManagers().getImapHostManager().getFolder(
                app.list.server.greenMail.getManagers().getUserManager().getUser(BEN), "INBOX").appendMessage(forBen, new jakarta.mail.Flags(), new java.util.Date());

        // Add account leads to the sign-in home screen, then to the other-mail option and its
        // manual configuration dialog.
        drawerButton(R.id.btn_add_account);
        app.list.until(() -> app.list.driver.top() instanceof SignInHomeActivity);
        app.list.driver.top().findViewById(R.id.btn_other_mail).performClick();
        app.list.driver.settle(500);
        app.list.fragment().getView().findViewById(R.id.btn_manual_config).performClick();
        app.list.driver.settle(500);
        View form = ((android.support.v4.app.DialogFragment) ((android.support.v7.app.AppCompatActivity) app.list.driver.top())
                .getSupportFragmentManager().findFragmentByTag("")).getView();
        // The incoming port comes from the test server's private front socket, read by reflection,
        // not from a GreenMail port; outgoing uses GreenMail's SMTP port with SSL switched off.
        java.lang.reflect.Field front = com.zenrivel.email.b.a.MailTestServer.class.getDeclaredField("front");
        front.setAccessible(true);
        ((EditText) form.findViewById(R.id.edt_host)).setText("127.0.0.1");
        ((EditText) form.findViewById(R.id.edt_port)).setText(String.valueOf(((java.net.ServerSocket) front.get(app.list.server)).getLocalPort()));
        ((EditText) form.findViewById(R.id.edt_out_host)).setText("127.0.0.1");
        ((EditText) form.findViewById(R.id.edt_out_port)).setText(String.valueOf(app.list.server.greenMail.getSmtp().getPort()));
        ((android.widget.CompoundButton) form.findViewById(R.id.switch_out_ssl)).setChecked(false);
        ((EditText) form.findViewById(R.id.edt_email)).setText(BEN);
        ((EditText) form.findViewById(R.id.edt_password)).setText("pw-ben");
        form.findViewById(R.id.btn_sign_in).performClick();
        // Sign-in counts as done only when the main screen shows the mail list holding the second
        // user's mail.
        app.list.until(() -> app.list.driver.top() instanceof MainActivity && app.list.fragment() instanceof MailFragment
                && MailListApp.subjects(app.list.list()).contains("For Ben"));
        assertEquals(BEN, AccountManager.getCurrentAccountEmail());
        // The list must hold that user's one mail and none of the first user's.
        assertEquals(Collections.singletonList("For Ben"), MailListApp.subjects(app.list.list()));

        drawerButton(R.id.btn_all_account_mail);
        // Tapping a row's container switches to that account, and the list reloads with its mail.
        accountRow(MailListApp.USER).findViewById(R.id.cv_container).performClick();
        app.list.until(() -> MailListApp.subjects(app.list.list()).equals(Collections.singletonList("For Amy")));
        assertEquals(MailListApp.USER, AccountManager.getCurrentAccountEmail());
        // the dialog stays open: the account it was opened on switches back
        accountRow(BEN).findViewById(R.id.cv_container).performClick();
        app.list.until(() -> MailListApp.subjects(app.list.list()).equals(Collections.singletonList("For Ben")));
        assertEquals(BEN, AccountManager.getCurrentAccountEmail());
        // Switching back to the first account before closing leaves it current for the removal
        // below.
        accountRow(MailListApp.USER).findViewById(R.id.cv_container).performClick();
        app.list.until(() -> MailListApp.subjects(app.list.list()).equals(Collections.singletonList("For Amy")));
        closeAccounts();

        drawerButton(R.id.btn_all_account_mail);
        // Removing the second account asks for confirmation in an alert dialog, confirmed with its
        // positive button.
        accountRow(BEN).findViewById(R.id.btn_remove).performClick();
        app.list.driver.settle(300);
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        app.list.driver.settle(1000);
        // After removal only the first account is left in the store, and it stays current because
        // it was the active one.
        assertEquals(Collections.singletonList(MailListApp.USER), storedAccounts());
        assertEquals(MailListApp.USER, AccountManager.getCurrentAccountEmail());

        closeAccounts();
        drawerButton(R.id.btn_sign_out);
        // Sign-out asks for confirmation; afterwards the app is back on sign-in and no account is
        // left in the store.
        app.tapInDialog(R.id.tv_ok, null);
        app.list.until(() -> app.list.driver.top() instanceof SignInHomeActivity);
        assertTrue(storedAccounts().isEmpty());
    }
}
