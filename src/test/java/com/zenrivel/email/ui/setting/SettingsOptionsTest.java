/*
 * Robolectric tests of settings options, each starting from a fresh signed-in install. Each test
 * changes options through the settings screens with the click helper and then checks them in two
 * ways: by reopening settings, and by their effect elsewhere. For notifications that is
 * NewMailNotificationBuilder's output, for the avatar and resize options the mail list and the
 * compose send step, for report and share the started intents, and for the rating the flag stored
 * with Paper. The driver settles after each action, so follow-on screens and dialogs are on top
 * before they are read.
 */
package com.zenrivel.email.ui.setting;

import static com.zenrivel.email.ui.setting.SettingsTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zenrivel.email.AppDriver;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.data.local.EmailRepository;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.service.notifynewemail.NewMailNotificationBuilder;
import com.zenrivel.email.ui.compose.ComposeMailActivity;
import com.zenrivel.email.ui.main.MainActivity;
import com.zenrivel.email.ui.setting.noti.NotificationActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Collections;

import io.paperdb.Paper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsOptionsTest {
    private final AppDriver driver = new AppDriver(System.out);
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        SettingsTestSupport.freshSignedIn();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Splits minutes of the day into hour and minute, so 605 sets 10:05; the positive button
     * confirms the time.
     */
    private void pickTime(int row, int minutes) {
        click(driver, row);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(minutes / 60, minutes % 60);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle(500);
    }

    /**
     * An unread inbox mail for the signed-in account, dated now; the id also ends the subject, so
     * each built mail differs.
     */
    private static Email newMail(String id) {
        Email email = new Email(id);
        email.accountEmail = SettingsTestSupport.ME;
        email.folderName = "INBOX";
        email.fromAddress = "bob@zenmail.test";
        email.fromName = "Bob";
        email.subject = "Hello " + id;
        email.snippet = "See you";
        email.isUnRead = true;
        email.type = 1;
        email.dateLong = System.currentTimeMillis();
        return email;
    }

    @Test
    public void notificationSettingsAreKeptAndDecideTheNewMailNotification() {
        SettingsTestSupport.openSettings(driver);
        // Each click toggles a row: notifications on, sound off, quiet hours on.
        click(driver, R.id.btn_enable_notification);
        click(driver, R.id.lnl_sound);
        click(driver, R.id.lnl_Time);
        Calendar now = Calendar.getInstance();
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // Starts the quiet window an hour before now, wrapping past midnight: at 00:30, minutes is
        // 30 and from is 1410, which is 23:30, and the end is 90, which is 01:30, so now always
        // lies inside the window.
        int from = (minutes + 1440 - 60) % 1440;
        pickTime(R.id.lnl_disturb_from, from);
        pickTime(R.id.lnl_disturb_to, (minutes + 60) % 1440);
        driver.top().onBackPressed();
        // Back on the settings screen, the notification row reads "On".
        assertEquals("On", text(driver.settle(1000), R.id.tv_state_notification));

        NotificationActivity screen = (NotificationActivity) click(driver, R.id.btn_enable_notification);
        // On reopening, the stored start time is shown zero padded, as in 1410 giving "23:30".
        assertEquals(String.format("%02d:%02d", from / 60, from % 60), text(screen, R.id.tvTimeFrom));
        assertEquals("Off", text(screen, R.id.tvSound));
        assertTrue(((SwitchCompat) screen.findViewById(R.id.switch_enable_disturb)).isChecked());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Activity.NOTIFICATION_SERVICE);
        NewMailNotificationBuilder.showNotificationForNewEmails(app, Collections.singletonList(newMail("1")), AccountManager.getCurrentAccount());
        // Inside the quiet window no notification is posted.
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        click(driver, R.id.lnl_Time);
        NewMailNotificationBuilder.showNotificationForNewEmails(app, Collections.singletonList(newMail("2")), AccountManager.getCurrentAccount());
        // With quiet hours toggled off, a notification is posted on the channel used when sound is
        // off.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals("channel_sound_off", shadowOf(notifications).getAllNotifications().get(0).getChannelId());
        click(driver, R.id.btn_enable_notification);
        NewMailNotificationBuilder.showNotificationForNewEmails(app, Collections.singletonList(newMail("3")), AccountManager.getCurrentAccount());
        // With notifications switched off, the third mail adds nothing, so the count stays at one.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void avatarAndResizeFlagsAreKeptAndUsedByTheListAndCompose() throws Exception {
        EmailRepository.getInstance().saveEmails(Collections.singletonList(newMail("1")));
        driver.launch();
        View list = driver.top().findViewById(R.id.recycler_view);
        // By default the mail row shows the sender avatar container.
        assertEquals(View.VISIBLE, list.findViewById(R.id.container_profile).getVisibility());

        click(driver, R.id.btn_setting);
        click(driver, R.id.btn_enable_avatar);
        click(driver, R.id.btn_enable_resize);
        driver.top().onBackPressed();
        driver.settle(1500);
        // The same list view, still attached, hides the avatar after the toggle.
        assertEquals(View.GONE, list.findViewById(R.id.container_profile).getVisibility());
        Activity settings = click(driver, R.id.btn_setting);
        assertFalse(((SwitchCompat) settings.findViewById(R.id.switch_enable_avatar)).isChecked());
        assertTrue(((SwitchCompat) settings.findViewById(R.id.switch_enable_resize)).isChecked());
        settings.onBackPressed();
        driver.settle(1000);

        // a photo on the device storage, attached through the compose screen's file picker
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "photo.png"))) {
            // A 400 by 300 PNG on external storage, for the file picker to list; reading it needs
            // the permission granted below.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ComposeMailActivity compose = (ComposeMailActivity) click(driver, R.id.fabMain);
        click(driver, R.id.img_clip);
        ((DialogFragment) compose.getSupportFragmentManager().findFragmentByTag("AttachFileDialogBottom"))
                .getDialog().findViewById(R.id.btn_file).performClick();
        Activity files = driver.settle(1500);
        RecyclerView storage = files.findViewById(R.id.rv_files);
        // Clicks the first row, settles, then clicks the first row again before confirming with
        // the done menu item.
        storage.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_container).performClick();
        driver.settle(1000);
        storage.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_container).performClick();
        shadowOf(files).clickMenuItem(R.id.action_done);
        driver.settle(1000);
        ((EditText) compose.findViewById(R.id.input_to_mails_view).findViewById(R.id.searchView)).append("bob@zenmail.test");
        ((EditText) compose.findViewById(R.id.edt_subject)).setText("Photo");
        ((EditText) compose.findViewById(R.id.edt_compose_mail)).setText("Here it is");
        click(driver, R.id.sentMail);
        MaterialDialog sizes = (MaterialDialog) ShadowDialog.getLatestDialog();
        // With resize on, sending a mail that has an image asks for the image size first.
        assertEquals("Send images at", sizes.getTitleView().getText().toString());
    }

    @Test
    public void reportAndShareOpenTheirIntents() {
        Activity settings = SettingsTestSupport.openSettings(driver);
        settings.findViewById(R.id.btn_report).performClick();
        // The started activity wraps the real intent in EXTRA_INTENT, so the SENDTO intent is read
        // from that extra.
        Intent report = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, report.getAction());
        assertEquals("mailto:support@vendor.example", report.getDataString());
        driver.settle(1000);

        settings.findViewById(R.id.btn_share_app).performClick();
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text holds a store link built from the app's package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + app.getPackageName()));
        driver.settle(1000);
    }

    @Test
    public void rateDialogOpensFromSettingsAndTheRatingIsKept() {
        SettingsTestSupport.openSettings(driver);
        click(driver, R.id.btn_rate_app);
        // The rate dialog is the first fragment of the settings screen's fragment manager.
        DialogFragment dialog = (DialogFragment) ((AppCompatActivity) driver.top()).getSupportFragmentManager().getFragments().get(0);
        ((RatingBar) dialog.getView().findViewById(R.id.rating_bar)).setRating(5);
        dialog.getView().findViewById(R.id.btn_rate).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        // Rating keeps a flag in Paper's default book; it defaults to false when absent.
        assertTrue(Paper.book().read("NEVER_SHOW_AGAIN_LIB_RATE", false));

        // Settling returns the settings screen after the store intent; back leads to the main
        // screen.
        driver.settle(1000).onBackPressed();
        MainActivity main = (MainActivity) driver.settle(1000);
        main.onBackPressed();
        // Back on the main screen finishes the activity.
        assertTrue(main.isFinishing());
    }
}
