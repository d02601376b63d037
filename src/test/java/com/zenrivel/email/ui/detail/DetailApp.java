package com.zenrivel.email.ui.detail;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.icegreen.greenmail.store.MailFolder;
import com.icegreen.greenmail.store.StoredMessage;
import com.zenrivel.email.AppDriver;
import com.zenrivel.email.b.a.MailTestServer;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.SignInConfigs;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.ui.detail.mail.fragment.MailDetailFragment;
import com.zenrivel.email.ui.main.MainActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import io.paperdb.Paper;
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

/**
 * Shared setup of the mail detail tests: a signed-in account on the mail test server (GreenMail on
 * 127.0.0.1 through the manual server settings), mails put on the server, the app driven from the
 * launcher to the inbox and from there into the mail screens.
 */
final class DetailApp {
    static final String USER = "dee@detailmail.test";
    /**
     * The inline image's bytes; a test compares the downloaded file with them byte for byte.
     */
    static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, 0, 'I', 'E', 'N', 'D'};

    final MailTestServer server;
    final AppDriver driver = new AppDriver(System.out);
    /** While true, the mail server's answers wait in the link between the app and the server. */
    volatile boolean held;
    /**
     * Opened by signInAndLaunch only; stays null in a test that never signs in.
     */
    private ServerSocket link;

    DetailApp() throws Exception {
        // ButterKnife turns all its click listeners off until the main looper runs after a click;
        // a test that ended right after a click leaves them off for the next one.
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so it is set on null. It must be reset before the next test clicks
        // anything.
        enabled.set(null, true);
        // Each test gets its own server. USER's password "pw" is the one signInAndLaunch signs in
        // with.
        server = MailTestServer.start();
        server.addUser(USER, "pw");
    }

    void stop() throws Exception {
        // The link is closed before the server, so its accept loop ends first.
        if (link != null) link.close();
        server.stop();
    }

    /** A plain TCP link from a free port to the IMAP port (its TLS passes through) that can hold the server's answers. */
    private int link(int imapPort) throws Exception {
        // Port 0 takes any free port, bound to loopback only, like the server itself.
        link = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        daemon(() -> {
            // stop() closes the socket; accept then throws, and daemon() swallows it, which ends
            // the loop.
            while (!link.isClosed()) {
                Socket app = link.accept();
                // Each connection the app opens gets its own connection to the real IMAP port.
                Socket imap = new Socket("127.0.0.1", imapPort);
                // Only the server-to-app direction can be held, so the app's commands still reach
                // the server while its answers wait.
                daemon(() -> pipe(app.getInputStream(), imap.getOutputStream(), false));
                daemon(() -> pipe(imap.getInputStream(), app.getOutputStream(), true));
            }
            return null;
        });
        return link.getLocalPort();
    }

    private Void pipe(InputStream in, OutputStream out, boolean holdable) throws Exception {
        byte[] buffer = new byte[4096];
        // held is checked after a read, so a chunk already read waits and is then written; nothing
        // is dropped.
        for (int n; (n = in.read(buffer)) != -1; ) {
            while (holdable && held) Thread.sleep(10);
            out.write(buffer, 0, n);
            out.flush();
        }
        // Closing the output passes the end of stream on to the other side.
        out.close();
        return null;
    }

    /**
     * Daemon threads do not keep the test JVM alive. Any exception, such as a closed socket, ends
     * the thread quietly.
     */
    private static void daemon(Callable<Void> body) {
        Thread thread = new Thread(() -> {
            try {
                body.call();
            } catch (Exception ignored) {
                // a closed connection ends the copy
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    /** Signs USER in with the manual settings, as the sign-in screen does, then starts from the launcher. */
    Activity signInAndLaunch() throws Exception {
        // The server's private front socket is the IMAP port that the link forwards to.
        Field front = MailTestServer.class.getDeclaredField("front");
        front.setAccessible(true);
        String imapPort = String.valueOf(link(((ServerSocket) front.get(server)).getLocalPort()));
        // The manual settings are stored under the key for USER's domain. IMAP points at the link
        // rather than at the server, so answers can be held.
        Paper.book().write("KEY_CONFIG_SIGNIN" + "detailmail.test", new SignInConfigs("detailmail.test", "127.0.0.1", imapPort, "1",
                "127.0.0.1", String.valueOf(server.greenMail.getSmtp().getPort()), "0"));
        Account account = new Account(USER, 4);
        account.setPassword("pw");
        // Holds either the signed-in Account or the failure message; a one-element array lets the
        // callback set it.
        Object[] result = new Object[1];
        AccountManager.signIn(account, new ApiCallback<Account>() {
            @Override
            public void onSuccess(Account signedIn) {
                result[0] = signedIn;
            }

            @Override
            public void onFailure(String message) {
                result[0] = message;
            }
        });
        // The callback may come on another thread; until() keeps the app running meanwhile.
        until(() -> result[0] != null);
        // A failure message ends the test with that message.
        if (!(result[0] instanceof Account)) fail(String.valueOf(result[0]));
        AccountManager.setCurrentAccount((Account) result[0]);
        return driver.launch();
    }

    /**
     * Puts an unread mail from Eve to USER (cc Carl) into the inbox, with an HTML body; the body may
     * show an inline image (cid:logo) and the mail may carry a file. minute gives its date.
     */
    MimeMessage deliver(String subject, int minute, boolean inlineImage, byte[] file) throws Exception {
        // The default sender is "Eve Sender" with Carl in cc; the tests look for those texts.
        return deliver(new InternetAddress("eve@sender.test", "Eve Sender"), "carl@sender.test", subject, minute, inlineImage, file);
    }

    MimeMessage deliver(InternetAddress from, String cc, String subject, int minute, boolean inlineImage, byte[] file) throws Exception {
        MimeMessage message = new MimeMessage(Session.getInstance(new Properties()));
        message.setFrom(from);
        message.setRecipients(Message.RecipientType.TO, USER);
        message.setRecipients(Message.RecipientType.CC, cc);
        message.setSubject(subject);
        // Later minutes give newer mails. For example, minute 2 gives 1700000000000 + 120000 =
        // 1700000120000 ms.
        message.setSentDate(new Date(1700000000000L + minute * 60000L));
        // The HTML body, the inline image and any file all go into one multipart/related.
        MimeMultipart related = new MimeMultipart("related");
        MimeBodyPart body = new MimeBodyPart();
        body.setContent("<html><body><p>Body of <b>" + subject + "</b></p>" + (inlineImage ? "<img src=\"cid:logo\">" : "")
                + "</body></html>", "text/html; charset=utf-8");
        related.addBodyPart(body);
        if (inlineImage) {
            MimeBodyPart image = new MimeBodyPart();
            image.setDataHandler(new DataHandler(new ByteArrayDataSource(PNG, "image/png")));
            image.setFileName("logo.png");
            // The Content-ID "<logo>" is what cid:logo in the body refers to.
            image.setContentID("<logo>");
            image.setDisposition(Part.INLINE);
            related.addBodyPart(image);
        }
        if (file != null) {
            MimeBodyPart part = new MimeBodyPart();
            part.setDataHandler(new DataHandler(new ByteArrayDataSource(file, "application/octet-stream")));
            part.setFileName("report.bin");
            part.setDisposition(Part.ATTACHMENT);
            related.addBodyPart(part);
        }
        message.setContent(related);
        message.saveChanges();
        // Appended straight into the server's store with no flags, so the mail is unread; its
        // internal date is the sent date.
        folder("INBOX").appendMessage(message, new Flags(), message.getSentDate());
        return message;
    }

    MailFolder folder(String name) throws Exception {
        return server.greenMail.getManagers().getImapHostManager().getFolder(server.greenMail.getManagers().getUserManager().getUser(USER), name);
    }

    /** The stored message with that subject in a folder of USER on the server, or null. */
    StoredMessage onServer(String folder, String subject) throws Exception {
        for (StoredMessage message : folder(folder).getMessages()) {
            // The first match wins, so subjects must be unique within a folder.
            if (subject.equals(message.getMimeMessage().getSubject())) return message;
        }
        return null;
    }

    Fragment listFragment() {
        // Null until the main screen has attached its list fragment.
        return ((AppCompatActivity) driver.top()).getSupportFragmentManager().findFragmentById(R.id.frm_container);
    }

    /** From the launcher to the inbox list showing the subject, then a tap on that mail's row. */
    MailDetailActivity openFromInbox(String subject) throws Exception {
        signInAndLaunch();
        until(() -> {
            // Another screen may still be on top, or the fragment's view may not exist yet.
            if (!(driver.top() instanceof MainActivity) || listFragment() == null || listFragment().getView() == null) return false;
            List<String> shown = AppDriver.visibleTexts(listFragment().getView());
            // The inbox's first sync can run while MainActivity signs in again and then stays
            // empty ("No emails"); the user pulls the list down to load it.
            if (shown.contains("No emails")) pullToRefresh();
            return shown.contains(subject);
        });
        tap(listFragment().getView(), R.id.view_main_container, subject);
        // The pager can show another page first, so this waits for this subject on the page.
        until(() -> driver.top() instanceof MailDetailActivity && page() != null && page().getView() != null
                && subject.equals(pageSubject()));
        return (MailDetailActivity) driver.top();
    }

    private void pullToRefresh() throws Exception {
        SwipeRefreshLayout refresh = listFragment().getView().findViewById(R.id.swipe_refresh_layout);
        // Calls the refresh listener directly, as a pull gesture would, without needing a touch.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    /** Taps the view with the id that shows the text (a row of a list), under root. */
    static void tap(View root, int id, String text) {
        // Views are visited depth first, and the first one showing the text gets the tap.
        for (View view : views(root, id)) {
            if (AppDriver.visibleTexts(view).contains(text)) {
                view.performClick();
                return;
            }
        }
        fail("nothing shows " + text);
    }

    /** The mail page on screen. */
    MailDetailFragment page() {
        ViewPager pager = driver.top().findViewById(R.id.view_pager);
        return (MailDetailFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    /** The HTML the page on screen last loaded into its body WebView. */
    String body() {
        WebView body = page().getView().findViewById(R.id.wv_content_mail);
        // Reads the data of the last loadDataWithBaseURL call recorded by Robolectric's shadow.
        return shadowOf(body).getLastLoadDataWithBaseURL().data;
    }

    /** Every view with the id under root (every view for id 0). */
    static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        // id 0 matches every view; tapInDialog uses it to scan a whole dialog.
        if (root.getId() == id || id == 0) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    String pageSubject() {
        return ((TextView) page().getView().findViewById(R.id.tv_subject)).getText().toString();
    }

    /**
     * Picks an item of the screen's toolbar menu and runs the app until it waits again; the app
     * drops a mail action that comes within half a second of the one before, so the user waits.
     */
    void menu(int itemId) throws InterruptedException {
        // 600 ms is more than the half second within which the app drops a second action.
        Thread.sleep(600);
        shadowOf(driver.top()).clickMenuItem(itemId);
        driver.settle(500);
    }

    /** Taps the view with the id, or else the button with the text, in the dialog on top of the screen, once it shows. */
    void tapInDialog(int id, String text) throws Exception {
        View[] target = new View[1];
        until(() -> {
            for (Fragment fragment : ((AppCompatActivity) driver.top()).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                    View root = ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
                    // The view with the id is taken first; a button showing the text replaces it,
                    // and with id 0 only the text counts.
                    target[0] = id != 0 ? root.findViewById(id) : null;
                    for (View button : views(root, 0)) {
                        // When several buttons match, the last one found wins.
                        if (text != null && button instanceof Button && text.contentEquals(((Button) button).getText())) target[0] = button;
                    }
                    if (target[0] != null) return true;
                }
            }
            return false;
        });
        target[0].performClick();
        driver.settle(500);
    }

    /** Runs the app until the condition holds (the server answers on other threads). */
    Activity until(Callable<Boolean> condition) throws Exception {
        // Gives up after 30 seconds and prints the top screen before failing.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                driver.print(driver.top());
                fail("timed out");
            }
            // Each 300 ms settle runs the app so its queued work can finish.
            driver.settle(300);
        }
        // After the condition holds, 500 ms more lets follow-up work finish; the top screen is
        // returned.
        return driver.settle(500);
    }
}
