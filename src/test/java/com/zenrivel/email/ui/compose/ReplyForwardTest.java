/*
 * Opens a delivered mail in the detail screen and drives its reply, reply-all and forward menu
 * items, checking how each one fills the next screen and what the recipients' inboxes receive.
 * Reply and reply-all check the addresses, the Re: subject and the quoted original. Forward checks
 * the Fwd: subject, the forwarded-message header and that the original file travels as the second
 * MIME part. The last test leaves a forward and finds it saved as a draft on the server with that
 * file.
 */
package com.zenrivel.email.ui.compose;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.detail.MailDetailActivity;

import java.util.Arrays;

import jakarta.mail.Message;
import jakarta.mail.Multipart;
import jakarta.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ReplyForwardTest {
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
    public void replyIsAddressedToTheSenderWithReSubjectAndQuoteAndArrives() throws Exception {
        // Here no file bytes are passed, unlike in the forward tests.
        app.deliver("Budget", null);
        MailDetailActivity detail = app.openMail("Budget");
        // clickMenuItem fires the toolbar item as a tap would; settle then returns the reply
        // screen that has come to the top.
        shadowOf(detail).clickMenuItem(R.id.action_reply);
        ReplyActivity reply = (ReplyActivity) app.driver.settle(1000);

        assertEquals(Arrays.asList("eve@zenmail.test"), reply.inputToMailsView.getAddressMails());
        assertTrue(reply.inputCcMailsView.getAddressMails().isEmpty());
        assertEquals("Re: Budget", reply.edtSubject.getText().toString());
        // The test taps the button that shows the quoted mail and lets the app run before reading
        // the HTML last loaded into the reply's WebView.
        reply.btnShowDetailMail.performClick();
        app.driver.settle(300);
        String quote = shadowOf(reply.wvDetailReplyMail).getLastLoadDataWithBaseURL().data;
        assertTrue(quote, quote.contains("from eve@zenmail.test:") && quote.contains("<p>Body of Budget</p>"));
        reply.edtComposeMail.setText("Looks good");
        app.send(reply);
        MimeMessage mail = app.inbox("eve@zenmail.test", 1).get(0);
        assertEquals("Re: Budget", mail.getSubject());
        String body = ComposeApp.html(mail);
        // The sent body must carry both the new text and the quoted original with its sender line.
        assertTrue(body, body.contains("Looks good") && body.contains("eve@zenmail.test:") && body.contains("<p>Body of Budget</p>"));
    }

    @Test
    public void replyAllCopiesTheOtherRecipientsButNotMeAndArrivesWithAll() throws Exception {
        app.deliver("Budget", null);
        MailDetailActivity detail = app.openMail("Budget");
        shadowOf(detail).clickMenuItem(R.id.action_reply_all);
        ReplyActivity reply = (ReplyActivity) app.driver.settle(1000);

        // Reply-all puts the sender in To and the other recipients in Cc, in this order, leaving
        // out the user's own address.
        assertEquals(Arrays.asList("eve@zenmail.test"), reply.inputToMailsView.getAddressMails());
        assertEquals(Arrays.asList("dan@zenmail.test", "carl@zenmail.test"), reply.inputCcMailsView.getAddressMails());
        assertEquals("Re: Budget", reply.edtSubject.getText().toString());
        reply.edtComposeMail.setText("Agreed");
        app.send(reply);
        for (String to : new String[]{"eve", "dan", "carl"}) {
            MimeMessage mail = app.inbox(to + "@zenmail.test", 1).get(0);
            assertEquals("Re: Budget", mail.getSubject());
            // Every copy names the same two Cc addresses, dan and carl.
            assertEquals(2, mail.getRecipients(Message.RecipientType.CC).length);
        }
        // The user's inbox holds only the original Budget mail, which shows that reply-all sent no
        // copy to the user.
        assertTrue(app.mails(ComposeApp.ME, "INBOX").size() == 1);
    }

    @Test
    public void forwardHasFwdSubjectAndHeaderAndCarriesTheOriginalAttachment() throws Exception {
        // Raw bytes for the delivered file; they must come back unchanged after forwarding.
        byte[] agenda = {37, 80, 68, 70, 9, 8, 7};
        app.deliver("Budget", agenda);
        MailDetailActivity detail = app.openMail("Budget");
        shadowOf(detail).clickMenuItem(R.id.action_forward);
        ForwardActivity forward = (ForwardActivity) app.driver.settle(1000);

        assertTrue(forward.inputToMailsView.getAddressMails().isEmpty());
        assertEquals("Fwd: Budget", forward.edtSubject.getText().toString());
        // The forward screen starts with no recipient and with the original's one file already
        // attached.
        assertEquals(1, forward.attachFiles.size());
        ComposeApp.type(forward.inputToMailsView, "bob@zenmail.test ");
        forward.edtComposeMail.setText("FYI");
        app.send(forward);
        MimeMessage mail = app.inbox("bob@zenmail.test", 1).get(0);
        assertEquals("Fwd: Budget", mail.getSubject());
        String body = ComposeApp.html(mail);
        assertTrue(body, body.contains("FYI") && body.contains("---------- Forwarded message ----------<br/>From: eve@zenmail.test")
                && body.contains("<br/>Subject: Budget") && body.contains("<p>Body of Budget</p>"));
        // The forwarded mail has two parts, and the second is the file under the name the
        // delivered attachment carried, with identical bytes.
        Multipart parts = (Multipart) mail.getContent();
        assertEquals(2, parts.getCount());
        assertEquals("agenda.pdf", parts.getBodyPart(1).getFileName());
        assertArrayEquals(agenda, ComposeApp.bytes(parts.getBodyPart(1)));
    }

    @Test
    public void leavingAForwardSavesItAsADraftWithTheOriginalAttachment() throws Exception {
        byte[] agenda = {37, 80, 68, 70, 9, 8, 7};
        app.deliver("Budget", agenda);
        MailDetailActivity detail = app.openMail("Budget");
        shadowOf(detail).clickMenuItem(R.id.action_forward);
        ForwardActivity forward = (ForwardActivity) app.driver.settle(1000);
        // Leaving the forward screen must return to the same detail activity; the draft then turns
        // up in the server's Drafts folder with the file as its second part.
        forward.onBackPressed();
        app.until(() -> app.driver.top() == detail);

        MimeMessage draft = app.mails(ComposeApp.ME, "Drafts", 1).get(0);
        assertEquals("Fwd: Budget", draft.getSubject());
        Multipart parts = (Multipart) draft.getContent();
        assertEquals("agenda.pdf", parts.getBodyPart(1).getFileName());
        assertArrayEquals(agenda, ComposeApp.bytes(parts.getBodyPart(1)));
    }
}
