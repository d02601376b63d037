/*
 * Keeps the bookkeeping that decides which emails need a notification, all stored in Paper's
 * default book. It holds the set of informed email ids, a map from email id to the notification id
 * showing it, and a map from snoozed email ids to their wake times. getNewEmails and
 * findFirstUninformedEmail filter lists against stored ids, while saveNotificationId and
 * cancelNotification keep the id map in step with posted notifications. pickSnoozedEmailsToNotify
 * returns due snoozed emails to the inbox and passes them on.
 */
package com.zenrivel.email.service.notifynewemail;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.local.EmailRepository;
import com.zenrivel.email.util.CollectionUtils;
import com.zenrivel.email.util.DebugLog;

import io.paperdb.Paper;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class NewMailUtils {
    /**
     * Returns the fetched emails whose emailId is not in the received list, in fetched order; for
     * example, fetched A, B, C against received B gives A, C. The nested loops make the cost grow
     * with the product of the two list sizes.
     */
    public static List<Email> getNewEmails(List<Email> fetchedEmails, List<Email> receivedEmails) {
        List<Email> newEmails = new ArrayList<>();

        // An empty fetched list gives an empty result; an empty received list gives a copy of
        // every fetched email.
        if (fetchedEmails.isEmpty()) return newEmails;

        if (receivedEmails.isEmpty()) {
            newEmails.addAll(fetchedEmails);
            return newEmails;
        }

        HashMap<String, Long> mapSnoozedEmailIds =
                Paper.book().read("KEY_MAP_SNOOZED_EMAIL_IDS", new HashMap<>());

        for (Email fetch : fetchedEmails) {
            boolean isExist = false;
            for (Email receive : receivedEmails) {
                // equals is called on the received email's id, so ids in the received list must
                // not be null.
                if (receive.emailId.equals(fetch.emailId)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                newEmails.add(fetch);
            }
        }
        DebugLog.verbose("NewMailUtils getListNewEmails", newEmails.size());
        return newEmails;
    }

    /**
     * The stored set is replaced by exactly the ids in this list, so ids written by earlier calls
     * are not kept.
     */
    public static void markEmailsInformed(List<Email> newEmails) {
        HashSet<String> informedIds = new HashSet<>();
        for (Email email : newEmails) {
            informedIds.add(email.emailId);
        }
        Paper.book().write("KEY_INFORMED_EMAIL_IDS", informedIds);
    }

    private static void removeNotificationId(String emailId) {
        HashMap<String, Integer> notificationIds = getNotificationIds();
        notificationIds.remove(emailId);
        Paper.book().write("key_list_push_id", notificationIds);
    }

    /**
     * Returns the first email, in list order, whose id is not in the stored informed set, or null
     * when every id is there or the list is empty. Empty stored ids never match.
     */
    public static Email findFirstUninformedEmail(List<Email> newEmails) {
        HashSet<String> informedIdsEmail = Paper.book().read("KEY_INFORMED_EMAIL_IDS", new HashSet<>());
        boolean isExist = false;
        for (int i = 0; i < newEmails.size(); i++) {
            Email newEmail = newEmails.get(i);
            isExist = false;
            for (String id : informedIdsEmail) {
                if (!TextUtils.isEmpty(id) && id.equals(newEmail.emailId)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                return newEmail;
            }
        }

        return null;
    }

    /**
     * A later notification for the same email id overwrites the earlier entry.
     */
    public static void saveNotificationId(String emailId, int notificationId) {
        HashMap<String, Integer> notificationIds = getNotificationIds();

        notificationIds.put(emailId, notificationId);

        Paper.book().write("key_list_push_id", notificationIds);
    }

    private static HashMap<String, Integer> getNotificationIds() {
        return Paper.book().read("key_list_push_id", new HashMap<>());
    }

    /**
     * Null when no notification id was recorded for this email.
     */
    private static Integer getNotificationId(String emailId) {
        return Paper.book().read("key_list_push_id", new HashMap<String, Integer>()).get(emailId);
    }

    /**
     * Cancels and forgets the notification recorded for this email; an email with no recorded id
     * is ignored.
     */
    public static void cancelNotification(Context context, String emailID) {
        Integer id = getNotificationId(emailID);
        if (id != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (manager != null) {
                manager.cancel(id);
            }

            removeNotificationId(emailID);
        }
    }

    /**
     * Finds snoozed emails whose wake time is at or before now and removes them from the map. It
     * then loads them from the "snoozed" folder, deletes them through the repository, moves them
     * to the inbox and clears their snippet and snooze time. Last, it saves the trimmed map and
     * calls accept. When none are due, accept gets an empty list at once.
     */
    public static void pickSnoozedEmailsToNotify(Account account, Consumer<List<Email>> accept) {
        HashMap<String, Long> mapSnoozedEmailIds =
                Paper.book().read("KEY_MAP_SNOOZED_EMAIL_IDS", new HashMap<>());

        DebugLog.debug("NewMailUtils", "pickSnoozedEmailsToNofify mapSnoozedEmailIds size : ", mapSnoozedEmailIds.size());
        List<String> expiredIds = new ArrayList<>();
        for (Map.Entry<String, Long> entry : mapSnoozedEmailIds.entrySet()) {
            // For example, an entry with wake time 1000 is due once the current time reaches 1000.
            if (entry.getValue() <= System.currentTimeMillis()) {
                expiredIds.add(entry.getKey());
            }
        }

        // Due ids are removed only after the loop over entrySet ends, because removing from a
        // HashMap during that loop throws ConcurrentModificationException.
        if (expiredIds.size() > 0) {
            for (String id : expiredIds) {
                mapSnoozedEmailIds.remove(id);
            }
        }

        if (!CollectionUtils.isEmpty(expiredIds)) {
            EmailRepository.getInstance().getEmailByIds(expiredIds, "snoozed", snoozedEmails -> {
                EmailRepository.getInstance().deleteEmailsAndNotify(
                        snoozedEmails,
                        result -> {
                            for (Email email : snoozedEmails) {
                                email.folderName = account.getFolderNameInbox();
                                // An empty snippet makes the watcher service's
                                // fetchMissingSnippets query a fresh one for these emails.
                                email.snippet = "";
                                email.snoozedTime = 0L;
                            }

                            // The trimmed map is saved only inside the delete callback, after the
                            // emails have been reset.
                            Paper.book().write("KEY_MAP_SNOOZED_EMAIL_IDS", mapSnoozedEmailIds);
                            DebugLog.debug("NewMailUtils", "pickSnoozedEmailsToNofify result: ", snoozedEmails.size());
                            accept.accept(snoozedEmails);
                        });
            });
        } else {
            try {
                // RxJava's Consumer.accept declares Exception, so a direct call needs this try
                // block.
                accept.accept(new ArrayList<>());
            } catch (Exception e) {
                Log.e("error", "pickSnoozedEmailsToNofify: error");
                e.printStackTrace();
            }
        }
    }
}
