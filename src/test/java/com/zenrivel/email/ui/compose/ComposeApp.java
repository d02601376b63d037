package com.zenrivel.email.ui.compose;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.user.GreenMailUser;
import com.zenrivel.email.AppDriver;
import com.zenrivel.email.b.a.MailTestServer;
import com.zenrivel.email.data.entity.Contact;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.entity.EmailFolder;
import com.zenrivel.email.data.local.EmailRepository;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.compose.customview.InputMoreMailsView;
import com.zenrivel.email.ui.detail.MailDetailActivity;
import com.zenrivel.email.ui.main.MainActivity;
import com.zenrivel.email.util.AppPreferences;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import jakarta.activation.DataHandler;
import jakarta.mail.Message;
import jakarta.mail.Multipart;
import jakarta.mail.Part;
import jakarta.mail.Session;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMultipart;

import jakarta.mail.internet.MimeMessage;
import jakarta.mail.util.ByteArrayDataSource;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Shared setup of the compose tests: the mail test server (GreenMail on 127.0.0.1, issue 8's
 * MailTestServer) with ME signed in as the sign-in screen leaves it, the app run from the launcher,
 * and typing on the compose screen.
 */
final class ComposeApp {
    static final String ME = "ann@zenmail.test";

    final MailTestServer server;
    final AppDriver driver = new AppDriver(System.out);

    ComposeApp() throws Exception {
        server = MailTestServer.start();
        // the preferences singleton outlives Robolectric's application between tests
        Field preferences = AppPreferences.class.getDeclaredField("instance");
        preferences.setAccessible(true);
        preferences.set(null, null);
        // MailTestServer.signIn is package-private: it signs ME in through the manual settings and
        // makes it the current account.
        Method signIn = MailTestServer.class.getDeclaredMethod("signIn");
        signIn.setAccessible(true);
        signIn.invoke(server);
    }

    void stop() throws Exception {
        server.stop();
    }

    /** From the launcher to the main screen, then its compose button. */
    ComposeMailActivity openCompose() {
        driver.launch();
        driver.top().findViewById(R.id.fabMain).performClick();
        // The wait gives the compose screen time to open before it is cast.
        return (ComposeMailActivity) driver.settle(1000);
    }

    /** Shows the screen's window and gives it the input focus, as the system does for the window on top. */
    void focusWindow(Activity activity) {
        // dispatchAppVisibility and windowFocusChanged are hidden ViewRootImpl methods. Their
        // names and boolean parameter must match the Android version under test.
        Object root = activity.getWindow().getDecorView().getViewRootImpl();
        ReflectionHelpers.callInstanceMethod(root, "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        ReflectionHelpers.callInstanceMethod(root, "windowFocusChanged", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        driver.settle(300);
    }

    /**
     * Puts a mail from Eve to ME and Dan, copied to Carl, in ME's inbox on the server; with an
     * attached file when attachment is given.
     */
    void deliver(String subject, byte[] attachment) throws Exception {
        MimeMessage message = new MimeMessage(Session.getInstance(new Properties()));
        message.setFrom(new InternetAddress("eve@zenmail.test", "Eve Stone"));
        message.setRecipients(Message.RecipientType.TO, ME + ", dan@zenmail.test");
        message.setRecipients(Message.RecipientType.CC, "carl@zenmail.test");
        message.setSubject(subject);
        // A fixed sent date keeps the mail independent of the clock.
        message.setSentDate(new Date(1700000000000L));
        MimeMultipart multipart = new MimeMultipart();
        MimeBodyPart body = new MimeBodyPart();
        // The HTML part must come first, because html() reads body part 0.
        body.setContent("<p>Body of " + subject + "</p>", "text/html; charset=utf-8");
        multipart.addBodyPart(body);
        if (attachment != null) {
            MimeBodyPart file = new MimeBodyPart();
            // bytes() reads this part back, named agenda.pdf, to compare it with the attachment
            // that was given.
            file.setDataHandler(new DataHandler(new ByteArrayDataSource(attachment, "application/pdf")));
            file.setFileName("agenda.pdf");
            file.setDisposition(Part.ATTACHMENT);
            multipart.addBodyPart(file);
        }
        message.setContent(multipart);
        message.saveChanges();
        // The mail is stored straight into ME's server mailbox, without going through SMTP.
        server.greenMail.getUserManager().getUser(ME).deliver(message);
    }

    /**
     * From the launcher to the inbox, once it shows the mail (delivered) with its body fetched,
     * then a tap on it; returns its screen. An inbox still without it after a while is pulled down
     * to refresh, as a user would (the first sync can race the app's sign-in at start).
     */
    MailDetailActivity openMail(String subject) throws Exception {
        driver.launch();
        // The deadline is kept in an array so the lambda can move it. The first refresh comes
        // after 8 seconds, then one every 8 seconds while the mail is missing.
        long[] refreshAt = {System.currentTimeMillis() + 8000};
        until(() -> {
            View root = driver.top().getWindow().getDecorView();
            if (driver.top() instanceof MainActivity && System.currentTimeMillis() > refreshAt[0]) {
                refreshAt[0] += 8000;
                ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(find(root, SwipeRefreshLayout.class), "mListener")).onRefresh();
            }
            // The list shows the body text only once the body has been fetched. So the row is
            // ready to open when "Body of " plus the subject appears.
            return driver.top() instanceof MainActivity && findText(root, "Body of " + subject) != null;
        });
        // Matching is by prefix, in tree order. A subject that another shown subject starts with
        // can match the wrong row.
        View row = findText(driver.top().getWindow().getDecorView(), subject);
        // The subject must sit inside a row with id view_main_container. The climb stops only at
        // that id.
        while (row.getId() != R.id.view_main_container) {
            row = (View) row.getParent();
        }
        row.performClick();
        return (MailDetailActivity) until(() -> driver.top() instanceof MailDetailActivity);
    }

    static <T extends View> T find(View view, Class<T> type) {
        // The search is depth-first: the view itself is checked first, then each child in order,
        // and the first match wins.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens a folder of the account from the main screen's drawer, by the name it shows. */
    void openFolder(String name) {
        ((DrawerLayout) driver.top().findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        driver.settle(500);
        View item = findText(driver.top().findViewById(R.id.nav_view_content), name);
        // The folder's click handler sits on the ancestor tagged with its EmailFolder, not on the
        // text view.
        while (!(item.getTag() instanceof EmailFolder)) {
            item = (View) item.getParent();
        }
        item.performClick();
        driver.settle(1000);
    }

    /** The mails the app keeps in one of ME's folders. */
    static List<Email> stored(String folderName) throws Exception {
        return offMain(() -> EmailRepository.getInstance().database.emailDao().getEmailsByAccount(ME, folderName));
    }

    /** The shown text view whose text starts with text, or null. */
    static View findText(View view, String text) {
        // Invisible and gone subtrees are skipped, so hidden text never matches.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A view matches if its text starts with the given text, not only if it is equal to it.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into a recipient field; the trailing space turns the address into a token. */
    static void type(InputMoreMailsView field, String text) {
        ((EditText) field.findViewById(R.id.searchView)).append(text);
    }

    /** Known contacts, as the app keeps them from the mails it has seen. */
    void saveContacts(Contact... contacts) throws Exception {
        offMain(() -> EmailRepository.getInstance().database.getContactDao().insertContacts(Arrays.asList(contacts)));
    }

    /** Taps send and runs the app until it waits again. */
    void send(ComposeMailActivity compose) {
        compose.findViewById(R.id.sentMail).performClick();
        driver.settle(1000);
    }

    /** Clicks a button of the dialog on top and runs the app until it waits again. */
    void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        driver.settle(1000);
    }

    /** Runs a call off the main thread, as Room allows no queries on it. */
    static <T> T offMain(Callable<T> call) throws Exception {
        // Each call gets a new thread and waits for it with no limit.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    /** The HTML body part of a received mail. */
    static String html(MimeMessage mail) throws Exception {
        // This expects the multipart layout deliver builds, with the HTML text as part 0.
        return (String) ((Multipart) mail.getContent()).getBodyPart(0).getContent();
    }

    static byte[] bytes(Part part) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = part.getInputStream();
        for (int b; (b = in.read()) != -1; ) {
            out.write(b);
        }
        return out.toByteArray();
    }

    /** Runs the app until the condition holds (the servers answer on other threads). */
    Activity until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        // The condition is checked before the app runs, so one that already holds returns at once.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                // The top screen is printed before failing, to show what was on screen at the
                // timeout.
                driver.print(driver.top());
                fail("timed out");
            }
            driver.settle(300);
        }
        return driver.top();
    }

    /** The mails in a folder of a mailbox on the server, once there are count of them. */
    List<MimeMessage> mails(String email, String folder, int count) throws Exception {
        // This waits for at least count mails and returns all of them, which may be more than
        // count.
        until(() -> mails(email, folder).size() >= count);
        return mails(email, folder);
    }

    List<MimeMessage> mails(String email, String folder) throws Exception {
        List<MimeMessage> messages = new ArrayList<>();
        GreenMailUser user = server.greenMail.getUserManager().getUser(email);
        // An unknown user gives an empty list, so the waits above also cover the account not
        // existing yet.
        if (user != null) {
            for (StoredMessage message : server.greenMail.getManagers().getImapHostManager().getFolder(user, folder).getMessages()) {
                messages.add(message.getMimeMessage());
            }
        }
        return messages;
    }

    List<MimeMessage> inbox(String email, int count) throws Exception {
        return mails(email, "INBOX", count);
    }

    /**
     * A picture of width x height pixels saved to the device's media store, as a camera app saves
     * it; returns its file.
     */
    static File savePicture(String name, int width, int height) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The media store chooses the file's path under DCIM; the DATA column returns it.
        row.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        File file;
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            file = new File(cursor.getString(0));
        }
        // The DCIM directory may not exist yet on the test device.
        file.getParentFile().mkdirs();
        // The picture is all black, because a new BufferedImage starts with every pixel 0.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        ContentValues size = new ContentValues();
        // The row is created before the file is written, so its size is set afterwards.
        size.put(MediaStore.Images.Media.SIZE, file.length());
        resolver.update(uri, size, null, null);
        return file;
    }
}
