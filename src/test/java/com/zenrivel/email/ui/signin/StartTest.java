/*
 * Starts the app from the launcher with an account already signed in and three pieces of offline
 * work left in the local database: a queued outbox mail, a draft not yet on the server, and a
 * pending read mark. It then checks that all three reach the GreenMail server while the splash
 * screen is still showing. After that it checks that the inbox opens with the server's mail, that
 * the pending action rows are gone, and that the app reports no purchase.
 */
package com.zenrivel.email.ui.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.store.MailFolder;
import com.icegreen.greenmail.user.GreenMailUser;
import com.zenrivel.email.b.a.JavaMailClient;
import com.zenrivel.email.b.a.MailTestServer;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.entity.EmailAction;
import com.zenrivel.email.data.local.EmailRepository;
import com.zenrivel.email.ui.splash.SplashActivity;
import com.zenrivel.email.util.AppUtils;

import java.lang.reflect.Field;

import jakarta.mail.Flags;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartTest {
    private MailTestServer server;

    @After
    public void tearDown() throws Exception {
        // server stays null when MailTestServer.start() throws, so teardown only stops a server
        // that actually started.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void startWithAnAccountSyncsTheOfflineWorkAndOpensTheInbox() throws Exception {
        server = MailTestServer.start();
        Account account = server.signIn();
        String unreadId = server.deliver("INBOX", "Welcome", 1, false, false, null).getMessageID();
        // left from the last run: a mail in the outbox, a draft not yet on the server, a read mark made offline
        Email queued = MailTestServer.compose(account, "Queued");
        queued.emailId = "1";
        queued.folderName = "outbox";
        queued.type = 1;
        Email draft = MailTestServer.compose(account, "Draft");
        draft.emailId = "2";
        draft.folderName = account.getFolderNameDraft();
        draft.syncWithServerState = 1;
        EmailAction read = new EmailAction();
        read.accountEmail = account.getAccountEmail();
        read.emailId = unreadId;
        read.fromFolder = "INBOX";
        read.action = 1;
        read.isRead = true;
        // The rows are written through MailTestServer.offMain, the same helper used at the end to
        // read the actions back.
        MailTestServer.offMain(() -> {
            EmailRepository.getInstance().database.emailDao().insertEmail(queued);
            EmailRepository.getInstance().database.emailDao().insertEmail(draft);
            return EmailRepository.getInstance().database.emailActionDao().insert(read);
        });
        // a new start of the app: no connection to the mail server yet
        Field client = JavaMailClient.class.getDeclaredField("instance");
        client.setAccessible(true);
        // The field is private and static, so it is reached by reflection and set to null on the
        // class (no instance); the launch below then finds no existing client.
        client.set(null, null);

        // Constructing SignInApp also resets UiUtils.lastClickTime, so a tap time left by an
        // earlier test cannot block taps here.
        SignInApp app = new SignInApp();
        app.driver.startLauncher();
        // while the splash shows (its clock stands here), it signs in again and syncs
        MailTestServer.waitFor(() -> inbox("dan@zenmail.test") != null && inbox("dan@zenmail.test").getMessageCount() == 1
                && server.folder("Drafts").getMessageCount() == 1 && server.folder("INBOX").getMessages().get(0).isSet(Flags.Flag.SEEN));
        assertTrue(app.driver.top() instanceof SplashActivity);
        // Polls for up to 30 seconds until MainActivity shows InboxFragment with "Welcome" among
        // its visible texts.
        app.untilInboxShows("Welcome");
        assertEquals("Queued", inbox("dan@zenmail.test").getMessages().get(0).getMimeMessage().getSubject());
        assertEquals("Draft", server.folder("Drafts").getMessages().get(0).getMimeMessage().getSubject());
        // An empty action list means the offline read mark was applied and removed, not just sent.
        assertTrue(MailTestServer.offMain(() -> EmailRepository.getInstance().database.emailActionDao().getActions(account.getAccountEmail())).isEmpty());
        assertFalse(AppUtils.isAppPurchased());
    }

    /**
     * Returns null rather than throwing while the user is unknown to GreenMail, so the waitFor
     * condition keeps polling.
     */
    private MailFolder inbox(String email) throws Exception {
        GreenMailUser user = server.greenMail.getUserManager().getUser(email);
        return user == null ? null : server.greenMail.getManagers().getImapHostManager().getInbox(user);
    }
}
