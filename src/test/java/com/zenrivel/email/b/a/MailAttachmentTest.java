/*
 * Checks attachment and inline-image downloads end to end against the local GreenMail server that
 * MailTestServer starts and signs USER into before each test. Each test delivers a mail and
 * fetches the first INBOX page through JavaMailClient, so the app's Email carries its attachment
 * and inline lists. It then downloads through EmailOperations and compares the file on disk byte
 * for byte with what was delivered. Results come back through MailTestServer.Result, whose await
 * runs the main looper until a callback has fired.
 */
package com.zenrivel.email.b.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import com.zenrivel.email.AppComponent;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.entity.EmailAttachmentFile;
import com.zenrivel.email.ui.main.EmailOperations;
import com.zenrivel.email.util.FileUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import jakarta.mail.Part;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMultipart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * Robolectric runs the Android classes on the JVM. Conscrypt is off for the reason given in
 * MailTestServer's class comment.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MailAttachmentTest {
    /**
     * Created in setUp and stopped in tearDown, so each test gets empty mailboxes and a reset app
     * state.
     */
    private MailTestServer server;
    /**
     * The signed-in account, already made current by signIn.
     */
    private Account account;

    /**
     * signIn must come after start, because it adds the user and writes manual settings that point
     * at this server's ports.
     */
    @Before
    public void setUp() throws Exception {
        server = MailTestServer.start();
        account = server.signIn();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void attachmentDownloadedToFileWithSameBytes() throws Exception {
        byte[] content = randomBytes(300_000);
        Email email = deliverAndFetch(content);
        MailTestServer.Result<EmailAttachmentFile> result = new MailTestServer.Result<>();
        // The first attachment is data.bin, because deliverAndFetch passes content as the
        // delivered attachment.
        EmailOperations.fetchAttachment(email, email.attachFiles.get(0), result);
        assertArrayEquals(content, Files.readAllBytes(new File(result.await().getPathDownloaded()).toPath()));
    }

    @Test
    public void cancelledDownloadStops() throws Exception {
        // A large payload, so stopSync lands while the transfer is still running. A small one
        // could finish first, leave data.bin on disk and fail the last assertion.
        Email email = deliverAndFetch(randomBytes(8_000_000));
        EmailAttachmentFile attachment = email.attachFiles.get(0);
        MailTestServer.Result<EmailAttachmentFile> result = new MailTestServer.Result<>();
        EmailOperations.fetchAttachment(email, attachment, result);
        // the attachment screen's cancel
        EmailOperations.stopSync();
        // attachTask is a static field of ImapClient, which is why get(null) is used. A rename
        // makes getDeclaredField throw NoSuchFieldException.
        Field field = ImapClient.class.getDeclaredField("attachTask");
        field.setAccessible(true);
        AsyncTask<?, ?, ?> task = (AsyncTask<?, ?, ?>) field.get(null);
        // AsyncTask reports FINISHED after a cancel as well as after a normal end, so this wait
        // covers both outcomes.
        MailTestServer.waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        // value stays null only if onSuccess never ran for the cancelled download.
        assertNull(result.value);
        assertFalse(new File(FileUtils.joinPath(FileUtils.getAttachFilesDir(), "data.bin")).exists());
    }

    /**
     * The image is sent by the app itself so that it arrives with the content ID it was given,
     * then fetched back as a new install would see it.
     */
    @Test
    public void inlineImageOfReceivedMailDownloadedAndNotAgainOnceSaved() throws Exception {
        byte[] png = randomBytes(20_000);
        Email mail = MailTestServer.compose(account, "Picture");
        // compose addresses Dan; pointing the first recipient at USER makes the sent mail land in
        // USER's own INBOX.
        mail.toAddress.get(0).email = MailTestServer.USER;
        EmailAttachmentFile image = new EmailAttachmentFile();
        image.id = "<pic1>";
        // The send path finds an inline image's local file through this storage entry, which maps
        // "<pic1>" to the written pic.png.
        AppComponent.getInstance().getAttachmentStorage().putString(image.id, MailTestServer.file("pic.png", png).getPathDownloaded());
        mail.inlineFiles.add(image);
        MailTestServer.Result<Boolean> sent = new MailTestServer.Result<>();
        JavaMailClient.getInstance().sendEmail(mail, null, 0, sent, new MailTestServer.Result<>());
        sent.await();
        // a fresh install that received the mail
        AppComponent.getInstance().getAttachmentStorage().saveMap(new HashMap<>());
        MailTestServer.Result<List<Email>> page = new MailTestServer.Result<>();
        JavaMailClient.getInstance().fetchFolderEmails("INBOX", 0, 14, account, page);
        Email received = page.await().get(0);
        // The received inline file keeps the Content-ID that was set at send time.
        assertEquals("<pic1>", received.inlineFiles.get(0).id);

        MailTestServer.Result<EmailAttachmentFile> result = new MailTestServer.Result<>();
        EmailOperations.downloadAttachment(received, received.inlineFiles.get(0), result);
        String path = result.await().getPathDownloaded();
        assertArrayEquals(png, Files.readAllBytes(new File(path).toPath()));

        // the mail screen keeps the path under the image's id; a later download of it stops
        AppComponent.getInstance().getAttachmentStorage().putString("<pic1>", path);
        MailTestServer.Result<EmailAttachmentFile> again = new MailTestServer.Result<>();
        EmailOperations.downloadAttachment(received, received.inlineFiles.get(0), again);
        assertTrue(again.awaitError().endsWith("cancel"));
        assertTrue(new File(path).exists());
    }

    @Test
    public void inlineImageInANestedPartIsTheOneDownloadedNotTheFileBeforeIt() throws Exception {
        byte[] png = randomBytes(20_000);
        // A related multipart puts data.bin ahead of the inline image. A download that took the
        // first file part would return 5,000 other bytes and fail the byte comparison.
        MimeMultipart nested = new MimeMultipart("related");
        nested.addBodyPart(MailTestServer.filePart(randomBytes(5_000), "data.bin", Part.ATTACHMENT));
        MimeBodyPart image = MailTestServer.filePart(png, "pic.png", Part.INLINE);
        image.setContentID("<pic1>");
        nested.addBodyPart(image);
        MimeBodyPart holder = new MimeBodyPart();
        holder.setContent(nested);
        // null content means no top-level attachment; the holder part follows the HTML body.
        Email received = deliverAndFetch(null, holder);

        MailTestServer.Result<EmailAttachmentFile> result = new MailTestServer.Result<>();
        EmailOperations.downloadAttachment(received, received.inlineFiles.get(0), result);
        assertArrayEquals(png, Files.readAllBytes(new File(result.await().getPathDownloaded()).toPath()));
    }

    /**
     * Delivers at minute 1, unseen and unflagged, and returns the first mail of the page at offset
     * 0 with end 14, which is the only mail in the fresh INBOX.
     */
    private Email deliverAndFetch(byte[] content, MimeBodyPart... more) throws Exception {
        server.deliver("INBOX", "With file", 1, false, false, content, more);
        MailTestServer.Result<List<Email>> page = new MailTestServer.Result<>();
        JavaMailClient.getInstance().fetchFolderEmails("INBOX", 0, 14, account, page);
        return page.await().get(0);
    }

    /**
     * Seeding with the size makes the output repeatable: randomBytes(5_000) returns the same 5,000
     * bytes on every run, and it differs from the 20,000-byte image.
     */
    private static byte[] randomBytes(int size) {
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        return bytes;
    }
}
