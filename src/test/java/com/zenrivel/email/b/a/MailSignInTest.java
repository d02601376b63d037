/*
 * Checks AccountManager's sign-in paths: manual settings, provider settings on fixed ports, a
 * wrong password, and a token account. Each test starts its own server, because provider sign-in
 * needs ports 993, 465 and 587 while the manual path uses free ones. tearDown stops whichever
 * server was started. A successful sign-in is checked by its inbox folder name, and provider
 * sign-ins also by sending a mail through assertSends.
 */
package com.zenrivel.email.b.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.android.gms.auth.GoogleTokenService;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.local.AccountManager;

import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MailSignInTest {
    private MailTestServer server;

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void signsInThroughManualSettings() throws Exception {
        server = MailTestServer.start();
        Account account = server.signIn();
        assertEquals(MailTestServer.USER, account.getAccountEmail());
        assertEquals("INBOX", account.getFolderNameInbox());
    }

    @Test
    public void signsInThroughProviderSettings() throws Exception {
        server = MailTestServer.startProviderPorts();
        server.addUser("bob@yandex.com", "pw-bob");
        Account account = new Account("bob@yandex.com", 3);
        account.setPassword("pw-bob");
        MailTestServer.Result<Account> result = new MailTestServer.Result<>();
        AccountManager.signIn(account, result);
        assertEquals("INBOX", result.await().getFolderNameInbox());
        assertSends(result.value);
    }

    @Test
    public void wrongPasswordEndsInErrorCallback() throws Exception {
        server = MailTestServer.start();
        server.addUser(MailTestServer.USER, MailTestServer.PASSWORD);
        // Writes the manual settings directly instead of calling signIn, so the attempt can use a
        // wrong password.
        server.saveManualSettings(MailTestServer.DOMAIN, server.greenMail.getSmtp().getPort());
        Account account = new Account(MailTestServer.USER, 4);
        account.setPassword("wrong");
        MailTestServer.Result<Account> result = new MailTestServer.Result<>();
        AccountManager.signIn(account, result);
        // Any error message is enough here; its text is not checked.
        assertNotNull(result.awaitError());
    }

    @Test
    public void signsInToGmailWithToken() throws Exception {
        server = MailTestServer.startProviderPorts();
        String email = "carl@gmail.com";
        // the token the Google sign-in stand-in hands out is the server's password of the account
        String token = Executors.newSingleThreadExecutor().submit(() ->
                GoogleTokenService.getToken(RuntimeEnvironment.getApplication(), email, "oauth2:https://mail.google.com/")).get();
        // The server password is set to the token, so only that token authenticates the account.
        server.addUser(email, token);
        Account account = new Account(email, 1);
        MailTestServer.Result<Account> result = new MailTestServer.Result<>();
        AccountManager.signIn(account, result);
        assertEquals("INBOX", result.await().getFolderNameInbox());
        // the token also signs in to SMTP
        assertSends(result.value);
    }

    /** The signed-in account's SMTP settings send a mail. */
    private void assertSends(Account account) throws Exception {
        // Made current before sending, as MailTestServer.signIn does for the manual path.
        AccountManager.setCurrentAccount(account);
        MailTestServer.Result<Boolean> sent = new MailTestServer.Result<>();
        JavaMailClient.getInstance().sendEmail(MailTestServer.compose(account, "Hello"), null, 0, sent, new MailTestServer.Result<>());
        sent.await();
        // Index 0 is used because this is the only message this server has received in the test.
        assertEquals("Hello", server.greenMail.getReceivedMessages()[0].getSubject());
    }
}
