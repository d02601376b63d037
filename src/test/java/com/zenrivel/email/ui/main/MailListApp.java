package com.zenrivel.email.ui.main;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrivel.email.AppDriver;
import com.zenrivel.email.b.a.MailTestServer;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.SignInConfigs;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.ui.main.fragment.InboxFragment;
import com.zenrivel.email.util.UiUtils;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import io.paperdb.Paper;
import jakarta.mail.Flags;
import jakarta.mail.Message;
import jakarta.mail.Session;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Shared setup of the mail list tests: a signed-in account on the mail test server (GreenMail on
 * 127.0.0.1 through the manual server settings), the app driven from the launcher.
 */
final class MailListApp {
    static final String DOMAIN = "listmail.test";
    static final String USER = "amy@" + DOMAIN;
    final MailTestServer server;
    final AppDriver driver = new AppDriver(System.out);

    MailListApp() throws Exception {
        server = MailTestServer.start();
        server.addUser(USER, "pw");
        // the time of the last accepted tap stays from an earlier test, while the clock starts again
        Field lastClick = UiUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
    }

    /**
     * Signs USER in with the manual settings as the sign-in screen stores them (IMAP through the
     * server's TLS front, which MailTestServer keeps private), makes it the current account, then
     * starts from the launcher.
     */
    Activity signInAndLaunch() throws Exception {
        // The server keeps its TLS front private; that socket's port is the IMAP port written into
        // the settings.
        Field front = MailTestServer.class.getDeclaredField("front");
        front.setAccessible(true);
        String imapPort = String.valueOf(((ServerSocket) front.get(server)).getLocalPort());
        // The key is the prefix plus the domain, so KEY_CONFIG_SIGNIN plus listmail.test.
        Paper.book().write("KEY_CONFIG_SIGNIN" + DOMAIN, new SignInConfigs(DOMAIN, "127.0.0.1", imapPort, "1",
                "127.0.0.1", String.valueOf(server.greenMail.getSmtp().getPort()), "0"));
        Account account = new Account(USER, 4);
        account.setPassword("pw");
        // One-element arrays so the callback can write results the outer method reads.
        Account[] signedIn = new Account[1];
        String[] error = new String[1];
        AccountManager.signIn(account, new ApiCallback<Account>() {
            @Override
            public void onSuccess(Account result) {
                signedIn[0] = result;
            }

            @Override
            public void onFailure(String message) {
                error[0] = message;
            }
        });
        // Waits for either answer; a failure message fails the test.
        until(() -> signedIn[0] != null || error[0] != null);
        if (error[0] != null) fail(error[0]);
        AccountManager.setCurrentAccount(signedIn[0]);
        return driver.launch();
    }

    /** Puts a mail from a sender into a folder of USER; minute gives its date, a later minute is newer. */
    void deliver(String folder, String from, String subject, String text, int minute, boolean seen, boolean flagged, boolean attachment) throws Exception {
        MimeMessage message = new MimeMessage(Session.getInstance(new Properties()));
        message.setFrom(new InternetAddress(from.toLowerCase() + "@sender.test", from));
        message.setRecipients(Message.RecipientType.TO, USER);
        message.setSubject(subject);
        // Minute 3 gives 1700000000000 + 3 × 60000 = 1700000180000 ms; a larger minute always
        // means a later date.
        message.setSentDate(new Date(1700000000000L + minute * 60000L));
        MimeMultipart multipart = new MimeMultipart();
        MimeBodyPart body = new MimeBodyPart();
        body.setText(text, "utf-8");
        multipart.addBodyPart(body);
        if (attachment) {
            MimeBodyPart file = new MimeBodyPart();
            file.setContent("x", "application/octet-stream");
            file.setFileName("data.bin");
            multipart.addBodyPart(file);
        }
        message.setContent(multipart);
        message.saveChanges();
        Flags flags = new Flags();
        if (seen) flags.add(Flags.Flag.SEEN);
        if (flagged) flags.add(Flags.Flag.FLAGGED);
        // The sent date also becomes the server's internal date. The folder must already exist for
        // USER.
        server.greenMail.getManagers().getImapHostManager().getFolder(server.greenMail.getManagers().getUserManager().getUser(USER), folder)
                .appendMessage(message, flags, message.getSentDate());
    }

    /** Launches and waits until the inbox shows the mail with that subject. */
    MailFragment launchToInbox(String subject) throws Exception {
        signInAndLaunch();
        // Both checks matter: the inbox fragment may appear before its rows load.
        until(() -> fragment() instanceof InboxFragment && subjects(list()).contains(subject));
        return list();
    }

    Fragment fragment() {
        return ((AppCompatActivity) driver.top()).getSupportFragmentManager().findFragmentById(R.id.frm_container);
    }

    MailFragment list() {
        // A ClassCastException if the container holds any other kind of fragment.
        return (MailFragment) fragment();
    }

    /** The list's rows on screen. */
    static List<View> rows(MailFragment fragment) {
        List<View> rows = new ArrayList<>();
        RecyclerView recycler = find(fragment.getView(), RecyclerView.class);
        // Only attached children count, and a row without a shown subject is skipped. Without a
        // RecyclerView the list is empty.
        for (int i = 0; recycler != null && i < recycler.getChildCount(); i++) {
            View subject = recycler.getChildAt(i).findViewById(R.id.tv_subject);
            if (subject != null && subject.isShown()) rows.add(recycler.getChildAt(i));
        }
        return rows;
    }

    /** The subjects the list shows, top to bottom. */
    static List<String> subjects(MailFragment fragment) {
        List<String> subjects = new ArrayList<>();
        for (View row : rows(fragment)) {
            subjects.add(((TextView) row.findViewById(R.id.tv_subject)).getText().toString());
        }
        return subjects;
    }

    /**
     * Drags the list down from its top, as a finger does to refresh it. The layout then runs its
     * spinner animation, whose end calls the refresh listener; Robolectric draws no frames, so that
     * end is given here.
     */
    void pullToRefresh(MailFragment fragment) throws Exception {
        SwipeRefreshLayout layout = fragment.mSwipeRefresh;
        long time = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // Down at y 10, then 20 moves in steps of 30 up to y 600, then up 700 ms after the start.
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 600; y += 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 700, MotionEvent.ACTION_UP, x, 600, 0));
        // Proves the drag went far enough to start a refresh before the listener is called by
        // hand.
        assertTrue("the drag started no refresh", layout.isRefreshing());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        driver.settle(500);
    }

    /** Taps the toolbar's search button; returns the search screen. */
    SearchFragment openSearch() {
        driver.top().findViewById(R.id.tool_bar).findViewById(R.id.btn_search).performClick();
        driver.settle(500);
        return (SearchFragment) ((AppCompatActivity) driver.top()).getSupportFragmentManager().findFragmentById(R.id.fl_search_container);
    }

    /** Taps a view of the search screen. */
    void tap(SearchFragment search, int viewId) {
        search.getView().findViewById(viewId).performClick();
        driver.settle(600);
    }

    /** Taps the toolbar's filter button, then the dialog's button. */
    void filter(int buttonId) {
        driver.top().findViewById(R.id.btn_filter).performClick();
        driver.settle(500);
        Fragment dialog = ((AppCompatActivity) driver.top()).getSupportFragmentManager().findFragmentByTag("FilterSelectDialogFragment");
        dialog.getView().findViewById(buttonId).performClick();
        driver.settle(500);
    }

    /** Scrolls the list to its last row. */
    void scrollToEnd(MailFragment fragment) {
        RecyclerView recycler = find(fragment.getView(), RecyclerView.class);
        // An empty adapter gives position -1.
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        driver.settle(500);
    }

    static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app sees itself offline.
        Shadows.shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    static <T extends View> T find(View view, Class<T> type) {
        // The view itself counts; otherwise the first match in depth-first order wins.
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Opens the drawer and taps the folder with that title. */
    void openFolder(String title) {
        DrawerLayout drawer = driver.top().findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        driver.settle(500);
        ViewGroup folders = driver.top().findViewById(R.id.nav_view_content).findViewById(R.id.llFolder);
        for (int i = 0; i < folders.getChildCount(); i++) {
            // Matches the title the drawer shows, which can differ from the server folder's name.
            if (AppDriver.visibleTexts(folders.getChildAt(i)).contains(title)) {
                folders.getChildAt(i).performClick();
                driver.settle(500);
                return;
            }
        }
        throw new AssertionError("no folder " + title + " in " + AppDriver.visibleTexts(folders));
    }

    /** Runs the app until the condition holds (the server answers on other threads). */
    Activity until(Callable<Boolean> condition) throws Exception {
        // A wall-clock deadline of 30 seconds; the view tree is printed before the failure.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                driver.print(driver.top());
                fail("timed out");
            }
            driver.settle(300);
        }
        // A condition that already holds skips the loop but still gets this final settle, so work
        // started by that state can run.
        return driver.settle(500);
    }
}
