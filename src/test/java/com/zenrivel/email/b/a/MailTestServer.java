package com.zenrivel.email.b.a;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.icegreen.greenmail.store.MailFolder;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.zenrivel.email.AppComponent;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.Contact;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.entity.EmailAttachmentFile;
import com.zenrivel.email.data.entity.SignInConfigs;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.data.local.EmailDatabase;
import com.zenrivel.email.data.local.EmailProviderRegistry;
import com.zenrivel.email.data.local.EmailRepository;
import com.zenrivel.email.ui.detail.attachment.callback.ProgressCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Date;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import jakarta.activation.DataHandler;
import jakarta.mail.Flags;
import jakarta.mail.Message;
import jakarta.mail.Part;
import jakarta.mail.Session;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import jakarta.mail.util.ByteArrayDataSource;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import io.paperdb.Paper;

import org.robolectric.RuntimeEnvironment;

/**
 * Shared setup of the mail tests: a GreenMail server on 127.0.0.1 that the app reaches through its own server
 * settings, a fresh app state per test, and waiting for callbacks that come on the main thread.
 * GreenMail's LIST gives no special-use attributes (RFC 6154), so the IMAP port the app is given is a TLS front
 * that adds \Sent, \Drafts, \Junk and \Trash to those folders, as mail providers' servers do.
 * The test classes run with Conscrypt off: GreenMail's own TLS (imaps, smtps) enables cipher suites Conscrypt refuses.
 */
public final class MailTestServer {
    static final String DOMAIN = "zenmail.test";
    public static final String USER = "ann@" + DOMAIN;
    static final String PASSWORD = "secret-1";

    public final GreenMail greenMail;
    private ServerSocket front;

    private MailTestServer(ServerSetup... setups) {
        // Reset before GreenMail starts, so a test begins clean even if the last one never reached
        // stop().
        resetApp();
        greenMail = new GreenMail(setups);
        greenMail.start();
    }

    /** IMAP behind a TLS front and plain SMTP, on free ports, for the manual server settings. */
    public static MailTestServer start() throws Exception {
        return start(0, 0);
    }

    /** The same on the given ports: imapPort for the TLS front, smtpPort for SMTP (0 picks a free one). */
    public static MailTestServer start(int imapPort, int smtpPort) throws Exception {
        // GreenMail's IMAP always takes a free port, because the app only ever sees the front,
        // which gets imapPort.
        MailTestServer server = new MailTestServer(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_IMAP),
                new ServerSetup(smtpPort, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        // The front must come after GreenMail has started, as it reads the IMAP port it forwards
        // to.
        server.startFront(imapPort);
        return server;
    }

    /** The ports the code holds for the providers' hosts: IMAPS 993, SMTPS 465, SMTP 587. */
    public static MailTestServer startProviderPorts() {
        // Fixed ports: the start fails if another process holds them, and two such servers cannot
        // run side by side.
        return new MailTestServer(new ServerSetup(993, "127.0.0.1", ServerSetup.PROTOCOL_IMAPS),
                new ServerSetup(465, "127.0.0.1", ServerSetup.PROTOCOL_SMTPS),
                new ServerSetup(587, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
    }

    public void stop() throws Exception {
        // Servers from startProviderPorts have no front.
        if (front != null) front.close();
        greenMail.stop();
        // Paper and the singletons outlive a test: leave no account behind for the next one
        resetApp();
    }

    /** The port of IMAP over TLS (the front), for the manual server settings. */
    public int imapPort() {
        // Only for servers from start(); those from startProviderPorts have no front.
        return front.getLocalPort();
    }

    /** A mailbox with the usual folders besides INBOX. */
    public void addUser(String email, String password) throws Exception {
        greenMail.setUser(email, email, password);
        // These names must match the ones the front tags with special-use attributes.
        for (String folder : new String[]{"Sent", "Drafts", "Junk", "Trash"}) {
            greenMail.getManagers().getImapHostManager().createMailbox(greenMail.getManagers().getUserManager().getUser(email), folder);
        }
    }

    /** The manual settings of the domain as the sign-in screen stores them; SMTP without SSL. */
    void saveManualSettings(String domain, int smtpPort) {
        // IMAP points at the TLS front with flag "1", SMTP at plain GreenMail with "0". This needs
        // a server from start().
        Paper.book().write("KEY_CONFIG_SIGNIN" + domain, new SignInConfigs(domain, "127.0.0.1", String.valueOf(front.getLocalPort()), "1",
                "127.0.0.1", String.valueOf(smtpPort), "0"));
    }

    public Account signIn() throws Exception {
        return signIn(greenMail.getSmtp().getPort());
    }

    /** Signs USER in through the manual settings and makes it the current account, as the sign-in screen does. */
    Account signIn(int smtpPort) throws Exception {
        addUser(USER, PASSWORD);
        saveManualSettings(DOMAIN, smtpPort);
        Account account = new Account(USER, 4);
        account.setPassword(PASSWORD);
        Result<Account> result = new Result<>();
        AccountManager.signIn(account, result);
        // await runs the main looper until the callback comes and fails on an error message.
        Account signedIn = result.await();
        AccountManager.setCurrentAccount(signedIn);
        return signedIn;
    }

    /** Closes the app's mail store, as when the connection is lost. */
    static void dropConnection() throws Exception {
        Result<Boolean> closed = new Result<>();
        // The result is awaited so the next step starts only after the store has closed.
        JavaMailClient.getInstance().cancelAll(closed::onSuccess, true);
        closed.await();
    }

    /** Signs the current account in again, as the app does when the connection is back. */
    static void reconnect() throws Exception {
        Result<Account> signedIn = new Result<>();
        AccountManager.signInWithCurrentAccount(signedIn);
        signedIn.await();
    }

    public MailFolder folder(String name) throws Exception {
        return greenMail.getManagers().getImapHostManager().getFolder(greenMail.getManagers().getUserManager().getUser(USER), name);
    }

    /**
     * Puts a mail from Eve to USER (cc Carl) into a folder of USER; minute gives its date, so a later minute is newer.
     * More parts, if given, follow the body and the attachment.
     */
    public MimeMessage deliver(String folderName, String subject, int minute, boolean seen, boolean flagged, byte[] attachment,
                               MimeBodyPart... more) throws Exception {
        MimeMessage message = new MimeMessage(Session.getInstance(new Properties()));
        message.setFrom(new InternetAddress("eve@" + DOMAIN, "Eve Sender"));
        message.setRecipients(Message.RecipientType.TO, USER);
        message.setRecipients(Message.RecipientType.CC, "carl@" + DOMAIN);
        message.setSubject(subject);
        // Minute 3 gives 180000 ms past the base and minute 4 gives 240000. The long product keeps
        // large minutes from overflowing int.
        message.setSentDate(new Date(1700000000000L + minute * 60000L));
        MimeMultipart multipart = new MimeMultipart();
        MimeBodyPart body = new MimeBodyPart();
        body.setContent("<p>Body of " + subject + "</p>", "text/html; charset=utf-8");
        multipart.addBodyPart(body);
        if (attachment != null) {
            multipart.addBodyPart(filePart(attachment, "data.bin", Part.ATTACHMENT));
        }
        for (MimeBodyPart part : more) {
            multipart.addBodyPart(part);
        }
        message.setContent(multipart);
        // saveChanges writes the MIME headers of the multipart before the message is appended.
        message.saveChanges();
        Flags flags = new Flags();
        if (seen) flags.add(Flags.Flag.SEEN);
        if (flagged) flags.add(Flags.Flag.FLAGGED);
        // The internal date equals the sent date, so ordering by either one follows minute.
        folder(folderName).appendMessage(message, flags, message.getSentDate());
        return message;
    }

    /** A file part with that name and disposition (attachment or inline). */
    static MimeBodyPart filePart(byte[] content, String name, String disposition) throws Exception {
        MimeBodyPart part = new MimeBodyPart();
        part.setDataHandler(new DataHandler(new ByteArrayDataSource(content, "application/octet-stream")));
        part.setFileName(name);
        part.setDisposition(disposition);
        return part;
    }

    /** A mail as the compose screen builds it, to Dan. */
    public static Email compose(Account account, String subject) {
        // The cast picks the String constructor among Email's overloads.
        Email email = new Email((String) null);
        email.accountEmail = account.getAccountEmail();
        email.fromAddress = account.getAccountEmail();
        email.toAddress.add(new Contact("dan@" + DOMAIN, "Dan"));
        email.subject = subject;
        email.body = "<p>" + subject + "</p>";
        return email;
    }

    /** A file of the device as the compose screen attaches it. */
    static EmailAttachmentFile file(String name, byte[] content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), content);
        EmailAttachmentFile attachment = new EmailAttachmentFile();
        // id and path are both the absolute path of the written file.
        attachment.id = file.getAbsolutePath();
        attachment.name = name;
        attachment.path = file.getAbsolutePath();
        attachment.size = content.length;
        attachment.setPathDownloaded(file.getAbsolutePath());
        return attachment;
    }

    /** Runs a call off the main thread, as Room allows no queries on it. */
    public static <T> T offMain(Callable<T> call) throws Exception {
        // Blocks until the call ends; an exception it throws comes back wrapped in
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    /** Drops the app's singletons and stored state, so each test starts as a fresh install. */
    public static void resetApp() {
        Paper.book().destroy();
        try {
            Field db = EmailDatabase.class.getDeclaredField("instance");
            db.setAccessible(true);
            // The database is closed before its reference is dropped, so the next instance opens
            // its own connection.
            if (db.get(null) != null) ((EmailDatabase) db.get(null)).close();
            // Every class listed must keep a static field named instance, or the reset fails with
            // an AssertionError.
            for (Field f : new Field[]{db, EmailRepository.class.getDeclaredField("instance"), JavaMailClient.class.getDeclaredField("instance"),
                    AppComponent.class.getDeclaredField("instance"), EmailProviderRegistry.class.getDeclaredField("instance")}) {
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until condition holds (callbacks come on the main thread through Rx / Handler). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The wait is 20 seconds in all. The condition is checked before each idle, so one already
        // true returns at once.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep lets worker threads move on between looper runs.
            Thread.sleep(20);
        }
    }

    /** Records what a callback of the app received. */
    static class Result<T> extends ProgressCallback<T> {
        /**
         * These fields are volatile because callbacks may write on another thread than the one
         * polling done.
         */
        volatile boolean done;
        volatile T value;
        volatile String error;
        volatile boolean started;

        @Override
        public void onSuccess(T result) {
            // value and error are set before done, so a waiter that sees done also sees them.
            value = result;
            done = true;
        }

        @Override
        public void onFailure(String message) {
            error = message;
            done = true;
        }

        @Override
        public void onStart() {
            started = true;
        }

        @Override
        public void onProgress(Integer progressDownload) {
        }

        /** Waits for the callback and returns the success value; fails on an error. */
        T await() throws Exception {
            waitFor(() -> done);
            // A success that passes null also returns null here.
            assertTrue("error: " + error, error == null);
            return value;
        }

        String awaitError() throws Exception {
            waitFor(() -> done);
            assertTrue("expected an error", error != null);
            return error;
        }
    }

    private void startFront(int port) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        // The certificate is the one GreenMail ships for its own TLS ports.
        try (InputStream in = GreenMail.class.getClassLoader().getResourceAsStream("greenmail.p12")) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        // Only a key is supplied: the front presents a certificate and asks none of the client.
        context.init(kmf.getKeyManagers(), null, null);
        // Backlog 50, bound to loopback only.
        front = context.getServerSocketFactory().createServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        int imapPort = greenMail.getImap().getPort();
        // Each client gets its own backend connection and a thread for each direction. The loop
        // ends when stop() closes the front and accept throws.
        daemon(() -> {
            while (!front.isClosed()) {
                Socket client = front.accept();
                Socket backend = new Socket("127.0.0.1", imapPort);
                daemon(() -> copy(client.getInputStream(), backend.getOutputStream()));
                daemon(() -> copyAddingSpecialUse(backend.getInputStream(), client.getOutputStream()));
            }
        });
    }

    private static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
            // Each chunk is flushed so an IMAP command reaches GreenMail without waiting for more
            // bytes.
            out.flush();
        }
        // Closing out passes the end of stream on to the other side.
        out.close();
    }

    private static void copyAddingSpecialUse(InputStream raw, OutputStream rawOut) throws Exception {
        InputStream in = new BufferedInputStream(raw);
        OutputStream out = new BufferedOutputStream(rawOut);
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1; ) {
            line.write(b);
            if (b == '\n') {
                // ISO-8859-1 maps each byte to one char, so bytes left untouched go out unchanged.
                String text = new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
                // This takes the last token without quotes: * LIST (\HasNoChildren) "." "Trash"
                // gives Trash.
                String name = text.trim().replaceAll("^.* \"?([^ \"]+)\"?$", "$1");
                String[] uses = {"Sent", "\\Sent", "Drafts", "\\Drafts", "Junk", "\\Junk", "Trash", "\\Trash"};
                // uses holds pairs of name and attribute, hence the step of 2. Only LIST responses
                // are rewritten.
                for (int i = 0; i < uses.length && text.startsWith("* LIST ("); i += 2) {
                    // substring(8) drops "* LIST (". So * LIST () "." Sent becomes * LIST (\Sent)
                    // "." Sent, and with other attributes a space follows, as in (\Sent
                    // \HasNoChildren).
                    if (uses[i].equals(name)) text = "* LIST (" + uses[i + 1] + (text.startsWith("* LIST ()") ? "" : " ") + text.substring(8);
                }
                out.write(text.getBytes(StandardCharsets.ISO_8859_1));
                line.reset();
            }
            // Output is flushed once nothing more is buffered, so a response is not held back
            // while the server waits for the client.
            if (in.available() == 0) out.flush();
        }
        out.close();
    }

    private interface Io {
        void run() throws Exception;
    }

    private static void daemon(Io body) {
        Thread thread = new Thread(() -> {
            try {
                body.run();
            } catch (Exception ignored) {
                // a closed connection ends the copy
            }
        });
        // Daemon threads do not keep the test JVM alive after the tests end.
        thread.setDaemon(true);
        thread.start();
    }
}
