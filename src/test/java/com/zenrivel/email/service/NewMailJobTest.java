/*
 * End-to-end Robolectric tests of the periodic new-mail check, run against a local mail test
 * server. setUp starts the server and clears singletons left by earlier tests: the preferences
 * object and JobIntentService's per-class enqueuers. It then signs in and registers a launcher for
 * badge broadcasts. Finally it launches and closes the app, so MainActivity has scheduled the job
 * and the app's connection is gone. runScheduledJob finds that job and starts EmailJobService with
 * its parameters. If work was handed on, it runs NewMailWatcherIntentService.onHandleWork
 * directly. The tests then check the notifications, the badge broadcasts, the stored inbox and
 * that the connection the job opened is closed again.
 */
package com.zenrivel.email.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.support.v4.app.JobIntentService;
import android.support.v4.app.NotificationCompat;

import com.zenrivel.email.AppDriver;
import com.zenrivel.email.b.a.JavaMailClient;
import com.zenrivel.email.b.a.MailTestServer;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.local.EmailRepository;
import com.zenrivel.email.service.notifynewemail.NewMailWatcherIntentService;
import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.ui.detail.MailDetailActivity;
import com.zenrivel.email.ui.main.EmailOperations;
import com.zenrivel.email.ui.main.MainActivity;
import com.zenrivel.email.util.AppPreferences;
import com.zenrivel.email.util.AppUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.paperdb.Paper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * The background new-mail check: the job MainActivity schedules, run as Android runs it, against
 * the mail test server (GreenMail on 127.0.0.1).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NewMailJobTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final AppDriver driver = new AppDriver(System.out);
    /**
     * Started afresh in each setUp and stopped in tearDown.
     */
    private MailTestServer server;
    /**
     * The signed-in account whose folders inbox and folder read.
     */
    private Account account;

    @Before
    public void setUp() throws Exception {
        server = MailTestServer.start();
        // the settings object outlives the test's application
        Field preferences = AppPreferences.class.getDeclaredField("instance");
        preferences.setAccessible(true);
        // Nulling the cached instance and clearing the default preferences leaves no setting from
        // a previous test.
        preferences.set(null, null);
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        // JobIntentService keeps the scheduler of the first test's application
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        account = server.signIn();
        // a launcher that shows badges
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        launcher.activityInfo.name = "BadgeReceiver";
        // Intents with this action now resolve to the launcher, so the app has a receiver for
        // badge counts; badgeCount reads those broadcasts back.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("android.intent.action.BADGE_COUNT_UPDATE"), launcher);
        // the user opens the app once (MainActivity schedules the job), then closes it
        driver.launch();
        driver.top().finish();
        driver.settle(500);
        // with the app gone, so is its mail connection: the job signs in itself
        JavaMailClient.getInstance().closeStore();
        // Waiting until the store reports disconnected lets the tests tell a connection the job
        // opens apart from one the app left.
        MailTestServer.waitFor(() -> !JavaMailClient.getInstance().isStoreConnected());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void mailArrivedWhileClosedIsFetchedStoredNotifiedAndItsTapOpensIt() throws Exception {
        // Delivered to the server while the app is closed.
        server.deliver("INBOX", "Lunch", 1, false, false, null);

        // true means EmailJobService handed work to NewMailWatcherIntentService, which
        // runScheduledJob has then run.
        assertTrue(runScheduledJob());

        // The notification can appear after onHandleWork returns, so it is polled for.
        Notification notification = awaitNotification();
        assertEquals("Eve Sender", notification.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString());
        assertEquals("Lunch", notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString());
        // One new mail gives a count of 1 in the last BADGE_COUNT_UPDATE broadcast.
        assertEquals(1, badgeCount());
        List<Email> inbox = inbox();
        assertEquals(1, inbox.size());
        assertEquals("Lunch", inbox.get(0).subject);
        // and closes the connection it opened
        MailTestServer.waitFor(() -> !JavaMailClient.getInstance().isStoreConnected());

        // Android 12 on refuses a tap intent without a mutability flag (the app targets 34)
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
        // The saved intent is what a tap would start: the detail screen, with the stored mail's id
        // as an extra.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MailDetailActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(inbox.get(0).emailId, tap.getStringExtra("PASS_EMAIL_ID_IN_REALM"));
        // Building the activity from that intent and waiting for the subject on screen checks that
        // the id leads to the stored mail.
        Activity detail = Robolectric.buildActivity(MailDetailActivity.class, tap).setup().get();
        MailTestServer.waitFor(() -> AppDriver.visibleTexts(detail.getWindow().getDecorView()).contains("Lunch"));
    }

    @Test
    public void runFindingNothingNewNotifiesNothingAndClosesTheConnectionItOpened() throws Exception {
        server.deliver("INBOX", "Read already", 1, true, false, null);

        assertTrue(runScheduledJob());

        // Waiting first for a connection and then for its close shows the job opened one itself
        // and shut it again.
        MailTestServer.waitFor(() -> JavaMailClient.getInstance().isStoreConnected());
        MailTestServer.waitFor(() -> !JavaMailClient.getInstance().isStoreConnected());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        // The mail read already is neither notified nor stored.
        assertTrue(inbox().isEmpty());
    }

    @Test
    public void severalNewMailsGiveOneInboxStyleNotificationOpeningTheList() throws Exception {
        // Seven mails, more than the notification lists one per line.
        for (int i = 1; i <= 7; i++) {
            server.deliver("INBOX", "Note " + i, i, false, false, null);
        }

        assertTrue(runScheduledJob());

        Notification notification = awaitNotification();
        MailTestServer.waitFor(() -> inbox().size() == 7);
        // All seven are grouped into a single notification rather than one each.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals("7 new messages", notification.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString());
        CharSequence[] lines = notification.extras.getCharSequenceArray(NotificationCompat.EXTRA_TEXT_LINES);
        // The newest, Note 7, comes first, written as sender then subject.
        assertEquals("Eve Sender Note 7", lines[0].toString());
        assertEquals("and 2 more", lines[5].toString());
        assertEquals(7, badgeCount());
        // With several mails the tap opens MainActivity, the list, not one mail's detail.
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void quietHoursStoreSilentlyAndNotificationsOffSkipTheCheck() throws Exception {
        // The current time in minutes since midnight, 0 to 1439.
        int now = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 + Calendar.getInstance().get(Calendar.MINUTE);
        AppPreferences.getDefaultInstance().setDisturbNotifyNewMail(true);
        // Quiet hours run from an hour before now to an hour after, wrapping past midnight: at
        // 00:30 now is 30, the start is (30 + 1440 - 60) % 1440 = 1410 and the end is 90.
        AppUtils.setTimeFrom((now + 1440 - 60) % 1440);
        AppUtils.setTimeTo((now + 60) % 1440);
        server.deliver("INBOX", "Night note", 1, false, false, null);

        assertTrue(runScheduledJob());
        // In quiet hours the mail is still fetched and stored and the connection closed, yet no
        // notification is posted.
        MailTestServer.waitFor(() -> inbox().size() == 1 && !JavaMailClient.getInstance().isStoreConnected());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        AppPreferences.getDefaultInstance().setNotifyNewMail(false);
        server.deliver("INBOX", "Muted note", 2, false, false, null);
        // With new-mail notifications off, EmailJobService hands on no work, so runScheduledJob
        // returns false and nothing is posted.
        assertFalse(runScheduledJob());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void snoozedMailWhoseTimePassedIsBackInTheInbox() throws Exception {
        server.deliver("INBOX", "Later", 1, false, false, null);
        // The result is not checked; this run only brings the mail into the local inbox.
        runScheduledJob();
        MailTestServer.waitFor(() -> inbox().size() == 1 && !JavaMailClient.getInstance().isStoreConnected());
        // snoozed until a minute ago, as the snooze action leaves it
        Email mail = inbox().get(0);
        mail.snoozedTime = System.currentTimeMillis() - 60000;
        boolean[] moved = new boolean[1];
        // Moves the mail into the local snoozed folder; the callback marks that the write is done.
        EmailOperations.cacheEmailsInFolder(new ArrayList<>(Arrays.asList(mail)), "snoozed", new ApiCallback<List<Email>>() {
            @Override
            public void onSuccess(List<Email> result) {
                moved[0] = true;
            }
        });
        MailTestServer.waitFor(() -> moved[0]);
        HashMap<String, Long> snoozed = new HashMap<>();
        snoozed.put(mail.emailId, mail.snoozedTime);
        // The snooze map in Paper, from mail id to the time it is snoozed until; the last
        // assertion expects the job to empty it.
        Paper.book().write("KEY_MAP_SNOOZED_EMAIL_IDS", snoozed);
        // Before the job runs, the mail is only in the snoozed folder.
        assertTrue(inbox().isEmpty());

        assertTrue(runScheduledJob());

        MailTestServer.waitFor(() -> inbox().size() == 1);
        assertEquals("Later", inbox().get(0).subject);
        // A snoozedTime of 0 shows the job cleared the snooze as well as moving the mail back.
        assertEquals(0L, inbox().get(0).snoozedTime);
        assertTrue(folder("snoozed").isEmpty());
        assertTrue(Paper.book().read("KEY_MAP_SNOOZED_EMAIL_IDS", new HashMap<>()).isEmpty());
    }

    /**
     * Runs the job MainActivity scheduled as Android does: starts its JobService, then the work it
     * handed to the JobIntentService, if any. Returns whether work was handed on.
     */
    private boolean runScheduledJob() throws Exception {
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = null;
        for (JobInfo info : scheduler.getAllPendingJobs()) {
            // If several pending jobs name EmailJobService, the last one found is used.
            if (info.getService().getClassName().equals(EmailJobService.class.getName())) job = info;
        }
        assertNotNull("no job scheduled", job);
        assertTrue(job.isPeriodic());
        EmailJobService service = Robolectric.buildService(EmailJobService.class).create().get();
        // JobParameters is built by hand with only the job's id and extras filled in; onStartJob
        // is called directly instead of by the system.
        service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0, false, false, false, null, null, null));
        boolean enqueued = false;
        // A hand-off to the JobIntentService shows up as a further pending job for
        // NewMailWatcherIntentService in the same scheduler.
        for (JobInfo info : scheduler.getAllPendingJobs()) {
            enqueued |= info.getService().getClassName().equals(NewMailWatcherIntentService.class.getName());
        }
        scheduler.cancel(1);
        if (enqueued) {
            NewMailWatcherIntentService worker = Robolectric.buildService(NewMailWatcherIntentService.class).create().get();
            // onHandleWork is protected, so it is reached by reflection and run on this thread
            // with an empty intent instead of the enqueued work.
            Method work = NewMailWatcherIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
            work.setAccessible(true);
            work.invoke(worker, new Intent());
        }
        return enqueued;
    }

    private Notification awaitNotification() throws Exception {
        // Notifications can be posted after the job returns, so the manager is polled until one
        // appears.
        MailTestServer.waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        return shadowOf(notifications).getAllNotifications().get(0);
    }

    /** The count last sent to the launcher. */
    private int badgeCount() {
        // Stays -1 if no badge broadcast was sent; each later broadcast overwrites the count, so
        // the last one wins.
        int count = -1;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (intent.getAction().endsWith("BADGE_COUNT_UPDATE")) count = intent.getIntExtra("badge_count", -1);
        }
        return count;
    }

    private List<Email> inbox() throws Exception {
        return folder("INBOX");
    }

    private List<Email> folder(String name) throws Exception {
        // The DAO query runs off the main thread through offMain and reads the signed-in account's
        // mails in the named folder.
        return MailTestServer.offMain(() -> EmailRepository.getInstance().database.emailDao().getEmailsByFolder(account.getAccountEmail(), name));
    }
}
