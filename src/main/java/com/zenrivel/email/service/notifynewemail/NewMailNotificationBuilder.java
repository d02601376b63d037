/*
 * Turns a list of newly arrived unread emails into one system notification, unless every email in
 * it has already been notified. showNotificationForNewEmails finds the first email not yet marked
 * as informed, builds the notification, marks the listed emails as informed, maps that email's id
 * to the notification id, and then posts. Posting also sets the launcher badge count. On Android O
 * and later it creates the sound-on or sound-off channel, matching the channel buildNotification
 * picked from the same preference.
 */
package com.zenrivel.email.service.notifynewemail;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.detail.MailDetailActivity;
import com.zenrivel.email.ui.main.MainActivity;
import com.zenrivel.email.util.AppPreferences;
import com.zenrivel.email.util.AppUtils;
import com.zenrivel.email.util.DebugLog;
import com.zenrivel.email.util.EmailLog;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

public class NewMailNotificationBuilder {
    public static void showNotificationForNewEmails(Context context, List<Email> newUnreadEmails, Account account) {
        // Null means every email in the list was already notified, so nothing is built, saved or
        // shown.
        Email notificationEmail = NewMailUtils.findFirstUninformedEmail(newUnreadEmails);

        if (notificationEmail == null) {
            DebugLog.debug("NewMailNotificationBuilder showNotificationForNewEmails : all email are informed");
            return;
        }

        // The current time in milliseconds, truncated to int, gives each run a different
        // notification id, so earlier notifications stay instead of being replaced.
        int notifyId = (int) System.currentTimeMillis();
        Notification notification = NewMailNotificationBuilder.buildNotification(newUnreadEmails, context, R.layout.notification_new_email, notifyId, account);

        // Marking and saving happen before showNotification, so they are stored even when the time
        // check there posts nothing.
        NewMailUtils.markEmailsInformed(newUnreadEmails);
        // Only the first uninformed email's id is mapped to the notification, so
        // cancelNotification for that email removes the whole grouped notification.
        NewMailUtils.saveNotificationId(notificationEmail.emailId, notifyId);

        showNotification(context, notifyId, notification, newUnreadEmails.size());
    }

    private static void showNotification(Context context,
                                         int notifyId,
                                         Notification notification,
                                         int unreadEmailCount) {
        // Outside the allowed notification time nothing is posted and the badge is left unchanged.
        if (!AppUtils.isNotificationTime()) {
            DebugLog.debug("NewMailNotificationBuilder showNotification disabled");
            return;
        }

        // The badge shows the number of emails in this list, not a running total.
        ShortcutBadger.applyCount(context, unreadEmailCount);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on. Creating a channel whose id already exists does
        // not change its sound or importance, so each id keeps the settings it was first created
        // with.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (AppPreferences.getDefaultInstance().isNotifySound()) {
                NotificationChannel chanel = new NotificationChannel("channel_sound_on",
                        "Sound on",
                        NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(chanel);
            } else {
                NotificationChannel chanel = new NotificationChannel("channel_sound_off",
                        "Sound off",
                        NotificationManager.IMPORTANCE_LOW);
                // The sound-off channel turns off sound, lights and vibration and uses low
                // importance, so it posts silently.
                chanel.setSound(null, null);
                chanel.enableLights(false);
                chanel.enableVibration(false);

                manager.createNotificationChannel(chanel);
            }
        }

        manager.notify(notifyId, notification);
    }

    public static Notification buildNotification(List<Email> newUnreadEmails, Context context, int resourceId, int notifyId, Account account) {
        // This id must match the channel showNotification creates, which reads the same
        // preference.
        String chanelID = AppPreferences.getDefaultInstance().isNotifySound() ? "channel_sound_on" : "channel_sound_off";

        EmailLog.logVerbose("NewMailNotificationBuilder initNotification", notifyId);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, chanelID);

        Intent intent = createDetailIntent(newUnreadEmails, context);

        // Request code 0 with FLAG_UPDATE_CURRENT makes a new pending intent overwrite the extras
        // of an earlier one that has an equal intent. Single-email intents set the email id as
        // their action, so those stay apart.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        builder.setContentIntent(pendingIntent);
        builder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        builder.setSmallIcon(R.drawable.ic_mail_notification);
        builder.setAutoCancel(true);//auto close noti
        if (AppPreferences.getDefaultInstance().isNotifySound()) {
            // DEFAULT_ALL asks for the default sound, vibration and lights; with sound off only
            // the default vibration is requested.
            builder.setDefaults(Notification.DEFAULT_ALL);
        } else {
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
        }
        builder.setSubText(account.getAccountEmail());
        // Several emails get a count title and an inbox-style line per email; a single email shows
        // its sender as the title and its subject as the text.
        if (newUnreadEmails.size() > 1) {
            builder.setContentText(account.getAccountEmail());
            builder.setContentTitle(newUnreadEmails.size() + " " + context.getString(R.string.new_messages));
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            // At most five emails are listed; with more, a sixth bold line sums up the rest. For
            // example, 8 emails list the first 5 and then a line with the count 3.
            if (newUnreadEmails.size() > 5) {
                int count = (newUnreadEmails.size() - 5);
                for (int i = 0; i < 5; i++) {
                    Email mailNoti = newUnreadEmails.get(i);
                    // The bold span covers the sender name, from index 0 to its length, so
                    // fromName must not be null here.
                    SpannableString line = new SpannableString(mailNoti.fromName + " " + mailNoti.subject);
                    line.setSpan(new StyleSpan(Typeface.BOLD),
                            0, mailNoti.fromName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    inboxStyle.addLine(line);
                }

                String text = context.getString(R.string.and) + " " + count + " " + context.getString(R.string.more);
                SpannableString line = new SpannableString(text);
                line.setSpan(new StyleSpan(Typeface.BOLD),
                        0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                inboxStyle.addLine(line);
            } else {
                for (Email mailNoti : newUnreadEmails) {
                    SpannableString line = new SpannableString(mailNoti.fromName + " " + mailNoti.subject);
                    line.setSpan(new StyleSpan(Typeface.BOLD),
                            0, mailNoti.fromName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    inboxStyle.addLine(line);
                }
            }
            builder.setStyle(inboxStyle);
        } else {
            // The list holds exactly one email here. showNotificationForNewEmails reaches this
            // only after finding an uninformed email in the list.
            Email mailNoti = newUnreadEmails.get(0);

            builder.setContentTitle(mailNoti.fromName);
            builder.setContentText(mailNoti.subject);

            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(mailNoti.subject);
            builder.setStyle(bigTextStyle);
        }
        return builder.build();
    }

    private static Intent createDetailIntent(List<Email> newUnreadEmails, Context context) {
        Intent intent;
        // Several emails open the main screen. A single email opens its detail screen, with an id
        // list that AppUtils.getEmailIds builds from this list and 20.
        if (newUnreadEmails.size() > 1) {
            intent = new Intent(context, MainActivity.class);
        } else {
            intent = new Intent(context, MailDetailActivity.class);
            intent.putExtra("LIST_MAILS_ID",
                    AppUtils.getEmailIds(newUnreadEmails, 20));

            intent.putExtra("PASS_EMAIL_ID_IN_REALM", newUnreadEmails.get(0).emailId);
            intent.putExtra("pass_email_folder_name", newUnreadEmails.get(0).folderName);
            intent.putExtra("EXTRA_START_FROM_NOTIFICATION", true);

            // NEW_TASK is required to start an activity from a non-activity context; SINGLE_TOP
            // reuses a detail screen that is already on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // Setting the email id as the action makes intents for different emails unequal, so
            // FLAG_UPDATE_CURRENT does not merge their pending intents.
            intent.setAction(newUnreadEmails.get(0).emailId);
        }
        return intent;
    }
}
