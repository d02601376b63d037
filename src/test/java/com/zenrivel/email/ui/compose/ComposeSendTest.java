/*
 * Drives the compose screen through ComposeApp and checks what reaches the mail server. It covers
 * a mail with To, Cc and Bcc plus a signature and the auto-BCC settings, the toasts for a missing
 * or an invalid recipient, and an offline send that lands in the local outbox. Each test builds
 * its own ComposeApp in setUp and stops it in tearDown.
 */
package com.zenrivel.email.ui.compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.util.AppPreferences;

import java.util.Arrays;
import java.util.List;

import jakarta.mail.Message;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ComposeSendTest {
    private ComposeApp app;

    @Before
    public void setUp() throws Exception {
        app = new ComposeApp();
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    @Test
    public void mailToToCcBccWithSignatureAndAutoBccArrivesWithAll() throws Exception {
        // The signature and both auto-BCC settings are set before openCompose, so they are in
        // place from the moment the screen exists.
        AccountManager.changeSignature("Ann, Zenmail team");
        AppPreferences.getDefaultInstance().setAutoBcc(true);
        AppPreferences.getDefaultInstance().setAutoBccMe(true);
        ComposeMailActivity compose = app.openCompose();
        ComposeApp.type(compose.inputToMailsView, "dan@zenmail.test ");
        ComposeApp.type(compose.inputToMailsView, "eve@zenmail.test ");
        ComposeApp.type(compose.inputCcMailsView, "carl@zenmail.test ");
        // Unlike the other addresses, bob's is typed with no trailing space, yet the loop below
        // still expects a copy in bob's inbox.
        ComposeApp.type(compose.inputBccMailsView, "bob@zenmail.test");
        compose.edtSubject.setText("Plans");
        compose.edtComposeMail.setText("See you at noon");
        app.send(compose);

        // Each of dan, eve, carl and bob comes from one of the typed fields; ann is typed in no
        // field, so her copy can only come from the auto-BCC settings.
        for (String to : new String[]{"dan", "eve", "carl", "bob", "ann"}) {
            MimeMessage mail = app.inbox(to + "@zenmail.test", 1).get(0);
            assertEquals("Plans", mail.getSubject());
            assertEquals(Arrays.asList(new InternetAddress("dan@zenmail.test"), new InternetAddress("eve@zenmail.test")),
                    Arrays.asList(mail.getRecipients(Message.RecipientType.TO)));
            assertEquals(new InternetAddress("carl@zenmail.test"), mail.getRecipients(Message.RecipientType.CC)[0]);
            // No delivered copy, bob's included, may carry a Bcc header; getRecipients gives null
            // when the header is absent.
            assertEquals(null, mail.getRecipients(Message.RecipientType.BCC));
            String body = ComposeApp.html(mail);
            assertTrue(body, body.contains("See you at noon") && body.contains("Ann, Zenmail team"));
        }
        // Besides the deliveries, the sender's Sent folder on the server must hold the mail.
        assertEquals("Plans", app.mails(ComposeApp.ME, "Sent", 1).get(0).getSubject());
    }

    @Test
    public void noRecipientOrAnInvalidAddressShowsItsMessageAndSendsNothing() throws Exception {
        ComposeMailActivity compose = app.openCompose();
        compose.edtSubject.setText("Plans");
        compose.edtComposeMail.setText("See you at noon");
        // No recipient field has been filled yet, so this send must stop at the no-recipient
        // toast.
        app.send(compose);
        assertEquals(compose.getString(R.string.msg_no_recipient), ShadowToast.getTextOfLatestToast());

        // An address with no dot after the @ must be refused with the invalid-address toast.
        ComposeApp.type(compose.inputToMailsView, "dan@zenmail");
        app.send(compose);
        assertEquals(compose.getString(R.string.msg_address_mail_invalid), ShadowToast.getTextOfLatestToast());
        // Neither failed send may close the screen or reach the server; the count of zero covers
        // both attempts.
        assertTrue(app.driver.top() == compose && !compose.isFinishing());
        assertEquals(0, app.server.greenMail.getReceivedMessages().length);
    }

    @Test
    public void sendWithNoConnectionGoesToTheOutbox() throws Exception {
        ComposeMailActivity compose = app.openCompose();
        ComposeApp.type(compose.inputToMailsView, "dan@zenmail.test ");
        compose.edtSubject.setText("Later");
        compose.edtComposeMail.setText("When you are back");
        ConnectivityManager connectivity = (ConnectivityManager) compose.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the send asks in a dialog, and its positive button keeps the mail
        // for later instead of sending it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.send(compose);
        app.clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        // The screen closes and the outbox stores the mail with its subject and first To address,
        // while the server has received nothing.
        assertTrue(compose.isFinishing());
        List<Email> outbox = ComposeApp.stored("outbox");
        assertEquals(1, outbox.size());
        assertEquals("Later", outbox.get(0).subject);
        assertEquals("dan@zenmail.test", outbox.get(0).toAddress.get(0).email);
        assertEquals(0, app.server.greenMail.getReceivedMessages().length);
    }
}
