/*
 * Checks sending, the outbox fallback and draft sync against the GreenMail server. Each test signs
 * in, calls JavaMailClient, then checks the messages GreenMail received, the server's Drafts
 * folder, or rows in the Room database read off the main thread. Draft tests wait for
 * syncWithServerState to reach 1 while the connection is dropped and 2 once uploaded. An edited
 * draft must replace the server copy, so the Drafts folder always ends with one message.
 */
package com.zenrivel.email.b.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.zenrivel.email.AppComponent;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.entity.EmailAttachmentFile;
import com.zenrivel.email.data.local.EmailRepository;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.util.List;

import jakarta.mail.Multipart;
import jakarta.mail.Part;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MailSendTest {
    private MailTestServer server;

    @Before
    public void setUp() throws Exception {
        // No sign-in here, because one test signs in with an SMTP port of its own.
        server = MailTestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void mailWithAttachmentAndInlineImageArrivesWithBoth() throws Exception {
        Account account = server.signIn();
        // Short byte arrays that must survive the send unchanged.
        byte[] pdf = {37, 80, 68, 70, 1, 2, 3};
        byte[] png = {-119, 80, 78, 71, 9, 8, 7};
        Email email = MailTestServer.compose(account, "Report");
        // The body refers to cid:logo1, which matches the inline file's id "<logo1>".
        email.body = "<p>See <img src=\"cid:logo1\"></p>";
        email.attachFiles.add(MailTestServer.file("report.pdf", pdf));
        EmailAttachmentFile inline = new EmailAttachmentFile();
        inline.id = "<logo1>";
        // the mail screen keeps the local copy of an inline image under its id
        AppComponent.getInstance().getAttachmentStorage().putString(inline.id, MailTestServer.file("logo.png", png).getPathDownloaded());
        email.inlineFiles.add(inline);
        MailTestServer.Result<Boolean> sent = new MailTestServer.Result<>();
        JavaMailClient.getInstance().sendEmail(email, null, 0, sent, new MailTestServer.Result<>());
        sent.await();

        // Dan's address is in zenmail.test, so the sent mail is found among the messages received
        // for that domain.
        MimeMessage received = server.greenMail.getReceivedMessagesForDomain("zenmail.test")[0];
        assertEquals("Report", received.getSubject());
        Multipart parts = (Multipart) received.getContent();
        // Part 0 is the HTML body, part 1 the attachment and part 2 the inline image; the indexes
        // encode that order.
        MimeBodyPart attachment = (MimeBodyPart) parts.getBodyPart(1);
        assertEquals(Part.ATTACHMENT, attachment.getDisposition());
        assertEquals("report.pdf", attachment.getFileName());
        assertArrayEquals(pdf, bytes(attachment.getInputStream()));
        MimeBodyPart image = (MimeBodyPart) parts.getBodyPart(2);
        assertEquals(Part.INLINE, image.getDisposition());
        assertEquals("<logo1>", image.getContentID());
        assertArrayEquals(png, bytes(image.getInputStream()));
    }

    @Test
    public void sendWithServerDownGoesToOutboxAndLeavesOnSendOutbox() throws Exception {
        int smtpPort;
        // The socket only reserves a free port number and is closed at once, so nothing listens on
        // it and the send fails.
        try (ServerSocket free = new ServerSocket(0)) {
            smtpPort = free.getLocalPort();
        }
        Account account = server.signIn(smtpPort);
        Email email = MailTestServer.compose(account, "Later");
        MailTestServer.Result<Boolean> sent = new MailTestServer.Result<>();
        JavaMailClient.getInstance().sendEmail(email, null, 0, sent, new MailTestServer.Result<>());
        // The failed send must still keep the mail, as the single row of the local outbox.
        sent.awaitError();
        List<Email> outbox = outbox();
        assertEquals(1, outbox.size());
        assertEquals("Later", outbox.get(0).subject);

        // An SMTP server started later on the same port, with USER's password, stands in for the
        // server coming back.
        GreenMail smtp = new GreenMail(new ServerSetup(smtpPort, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        smtp.start();
        try {
            smtp.setUser(MailTestServer.USER, MailTestServer.USER, MailTestServer.PASSWORD);
            JavaMailClient.getInstance().sendOutbox(new MailTestServer.Result<>());
            // Both conditions are needed: the mail arrived and the outbox row was removed. A copy
            // is then expected in the server's Sent folder.
            MailTestServer.waitFor(() -> smtp.getReceivedMessages().length == 1 && outbox().isEmpty());
            assertEquals("Later", smtp.getReceivedMessages()[0].getSubject());
            MailTestServer.waitFor(() -> server.folder("Sent").getMessageCount() == 1);
        } finally {
            // Stopped in finally, so the port is freed even when an assertion fails.
            smtp.stop();
        }
    }

    @Test
    public void draftAppendedAndEditedDraftReplacesIt() throws Exception {
        Account account = server.signIn();
        Email draft = MailTestServer.compose(account, "Draft v1");
        // A local id; stored() looks the draft up by emailId together with folderName.
        draft.emailId = String.valueOf(System.currentTimeMillis());
        draft.folderName = account.getFolderNameDraft();
        JavaMailClient.getInstance().appendDraft(draft, new MailTestServer.Result<>(), new MailTestServer.Result<>());
        MailTestServer.waitFor(() -> server.folder("Drafts").getMessageCount() == 1);
        assertEquals("Draft v1", server.folder("Drafts").getMessages().get(0).getMimeMessage().getSubject());
        // The row appears once appendDraft has saved it; state 2 marks that the upload reached the
        // server.
        MailTestServer.waitFor(() -> stored(draft) != null && stored(draft).syncWithServerState == 2);

        Email edited = stored(draft);
        edited.subject = "Draft v2";
        JavaMailClient.getInstance().saveDraft(edited, new MailTestServer.Result<>(), new MailTestServer.Result<>());
        // The wait needs the stored subject to change and edited's emailServerId to differ from
        // the original draft's.
        MailTestServer.waitFor(() -> "Draft v2".equals(stored(draft).subject) && !edited.emailServerId.equals(draft.emailServerId));
        assertEquals(1, server.folder("Drafts").getMessageCount());
        assertEquals("Draft v2", server.folder("Drafts").getMessages().get(0).getMimeMessage().getSubject());
    }

    @Test
    public void draftsSavedOfflineAreUploadedWhenBackOnline() throws Exception {
        Account account = server.signIn();
        // The store is closed before appending, so the draft is only saved locally, with state 1.
        MailTestServer.dropConnection();
        Email draft = MailTestServer.compose(account, "Offline v1");
        draft.emailId = "local-1";
        draft.folderName = account.getFolderNameDraft();
        JavaMailClient.getInstance().appendDraft(draft, new MailTestServer.Result<>(), new MailTestServer.Result<>());
        MailTestServer.waitFor(() -> stored(draft) != null && stored(draft).syncWithServerState == 1);
        MailTestServer.reconnect();
        // After reconnecting, appendUnsyncedDrafts uploads the pending draft and moves it to state
        // 2.
        JavaMailClient.getInstance().appendUnsyncedDrafts(new MailTestServer.Result<>());
        MailTestServer.waitFor(() -> stored(draft).syncWithServerState == 2 && server.folder("Drafts").getMessageCount() == 1);

        // Second round: an offline edit drops the row back to 1, and syncEditedDrafts must replace
        // the server copy rather than add one.
        MailTestServer.dropConnection();
        Email edited = stored(draft);
        edited.subject = "Offline v2";
        JavaMailClient.getInstance().saveDraft(edited, new MailTestServer.Result<>(), new MailTestServer.Result<>());
        MailTestServer.waitFor(() -> stored(draft).syncWithServerState == 1);
        MailTestServer.reconnect();
        JavaMailClient.getInstance().syncEditedDrafts(new MailTestServer.Result<>());
        MailTestServer.waitFor(() -> stored(draft).syncWithServerState == 2);
        assertEquals(1, server.folder("Drafts").getMessageCount());
        assertEquals("Offline v2", server.folder("Drafts").getMessages().get(0).getMimeMessage().getSubject());
    }

    private static byte[] bytes(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads one byte at a time until read returns -1.
        for (int b; (b = in.read()) != -1; ) out.write(b);
        return out.toByteArray();
    }

    /**
     * USER's rows in the local "outbox" folder.
     */
    private static List<Email> outbox() throws Exception {
        return MailTestServer.offMain(() -> EmailRepository.getInstance().database.emailDao().getEmailsByAccount(MailTestServer.USER, "outbox"));
    }

    /**
     * Looks a mail up by emailId and folderName; the waits treat null as not yet stored.
     */
    private static Email stored(Email email) throws Exception {
        return MailTestServer.offMain(() -> EmailRepository.getInstance().database.emailDao().getEmail(email.emailId, email.folderName));
    }
}
