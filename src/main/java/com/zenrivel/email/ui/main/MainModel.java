/*
 * Static entry points between the mail screens, JavaMailClient and the local EmailRepository.
 * Sync, paging, filter and search requests go to JavaMailClient with the caller's ApiCallback.
 * saveEmails fills in missing sender names from stored contacts, then copies bodies and snippets
 * from stored copies, then inserts the emails. Each of these steps runs inside the previous
 * repository callback, so they happen in that order. Direct database writes run on an RxJava io
 * thread and are observed on the Android main thread.
 */
package com.zenrivel.email.ui.main;

import android.text.TextUtils;

import com.zenrivel.email.FilterType;
import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.b.a.JavaMailClient;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.Contact;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.data.local.EmailRepository;
import com.zenrivel.email.util.AppUtils;
import com.zenrivel.email.util.DebugLog;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainModel {
    /**
     * Example: with 20 emails loaded, 20 / 15 = 1, plus one gives 2 pages, so maximumSize is 2 *
     * 15 - 1 = 29. With 100 loaded the page count is capped at 4, giving 59. With 0 loaded it is
     * 14.
     */
    public static void syncEmails(String folder, int currentDownloadedSize, Account account, ApiCallback<List<Email>> callback) {
        DebugLog.debug("MainModel syncEmails");
        DebugLog.debug("Brightwave", "syncEmails");
        // re-fetch the pages already loaded, at most four pages of 15 emails
        int maximumSize = Math.min((currentDownloadedSize / 15) + 1, 4)
                * 15 - 1;
        // The fetch is chained inside the cancelAll callback so it runs only after the running work
        // is cancelled. Folder loading is started separately and does not wait for it.
        JavaMailClient.getInstance().cancelAll(s -> JavaMailClient.getInstance().fetchFolderEmails(folder, 0, maximumSize, account, callback), false);
        JavaMailClient.getInstance().loadFolders(new SyncAccountListener());
    }

    /**
     * Fetches the page after what is already loaded: with 30 emails loaded the range is 30 to 44,
     * fifteen positions.
     */
    public static void loadEmails(String folder, int currentDownloadedSize, Account account, ApiCallback<List<Email>> callback) {
        int maximumSize = currentDownloadedSize + 15 - 1;
        JavaMailClient.getInstance().fetchFolderEmails(folder, currentDownloadedSize, maximumSize, account, callback);
    }

    /**
     * A null list is ignored. The Email objects in the list are changed in place (fromName, body,
     * snippet, type) before they are inserted, so holders of the same list see those changes after
     * the repository callbacks run.
     */
    public static void saveEmails(String folder, List<Email> emails, boolean refreshAll) {
        if (emails == null) {
            return;
        }
        // Maps each sender address to its name, but only for senders whose name
        // AppUtils.isDifferentIgnoreCase reports as different from the address. These pairs are
        // saved as contacts.
        HashMap<String, String> map = new HashMap<>();
        for (Email email : emails) {
            if (AppUtils.isDifferentIgnoreCase(email.fromAddress, email.fromName)) {
                map.put(email.fromAddress, email.fromName);
            }
        }
        EmailRepository.getInstance().saveContacts(map);

        // Names from this batch win over stored names, because stored contacts are only added for
        // addresses not yet in the map.
        EmailRepository.getInstance().getContacts(contacts -> {
            for (int i = 0; i < contacts.size(); i++) {
                if (!map.containsKey(contacts.get(i).email)) {
                    map.put(contacts.get(i).email, contacts.get(i).name);
                }
            }
            for (Email email : emails) {
                // Senders without a distinct name get the name known for their address, or what
                // getOrEmpty returns when none is known.
                if (!AppUtils.isDifferentIgnoreCase(email.fromAddress, email.fromName)) {
                    email.fromName = AppUtils.getOrEmpty(map, email.fromAddress);
                }
            }

            mergeBodiesAndPersist(folder, emails, refreshAll);
        });
    }

    /**
     * Emails that have both a body and a snippet are kept as they are. The others take body and
     * snippet from the stored email with the same emailId, compared ignoring case, and keep a
     * stored type of 1. The search is linear, so the cost is incoming times stored emails.
     */
    private static void mergeBodiesAndPersist(String folder, List<Email> emails, boolean refreshAll) {
        EmailRepository.getInstance().getEmailsByAccount(folder, AccountManager.getCurrentAccountEmail(), savedEmails -> {
            for (Email email : emails) {
                if (!TextUtils.isEmpty(email.body) && !TextUtils.isEmpty(email.snippet)) {
                    continue;
                }
                for (int i = 0; i < savedEmails.size(); i++) {
                    Email savedEmail = savedEmails.get(i);
                    if (savedEmail.emailId.equalsIgnoreCase(email.emailId)) {
                        email.body = savedEmail.body;
                        email.snippet = savedEmail.snippet;
                        if (savedEmail.type == 1) {
                            email.type = 1;
                        }
                        break;
                    }
                }
            }

            // With refreshAll, the folder's stored emails for the account are deleted first, so
            // the new list replaces them. If the first email names a different folder, nothing is
            // deleted. An empty list still clears the folder and inserts nothing.
            if (refreshAll) {
                String account = !emails.isEmpty() ? emails.get(0).accountEmail : AccountManager.getCurrentAccountEmail();
                if (emails.size() > 0 && !folder.equals(emails.get(0).folderName)) {
                    persistEmails(emails);
                } else {
                    EmailRepository.getInstance().deleteFolderEmails(folder, account, persisted -> persistEmails(emails));
                }
            } else {
                persistEmails(emails);
            }
        });
    }

    private static void persistEmails(List<Email> emails) {
        if (emails == null) {
            return;
        }
        Single.create((SingleOnSubscribe<Object>) emitter -> {
            DebugLog.logWithTag("Brightwave", "MainViewModel saveEmailsToDB begin size " + emails.size());
            List results = EmailRepository.getInstance().database.emailDao().insertEmails(emails);
            DebugLog.logWithTag("Brightwave", "MainViewModel saveEmailsToDB success size " + results.size());
            emitter.onSuccess(results);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess -> DebugLog.debug("MainViewModel saveEmailsToDB success"), onError -> DebugLog.debug("MainViewModel saveEmailsToDB failed", onError.getMessage()));
    }

    /**
     * Removes every stored email on an io thread; nothing observes the outcome.
     */
    public static void clearEmailDatabase() {
        Single.create((SingleOnSubscribe<Object>) emitter -> EmailRepository.getInstance().database.emailDao().deleteAllEmails()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Only these three filters start a request; any other value returns without calling the
     * callback. The attachments case asks for positions 0 to 200 of the folder.
     */
    public static void loadFilteredEmails(FilterType filter, String folder, ApiCallback<List<Email>> callback) {
        Account account = AccountManager.getCurrentAccount();
        switch (filter) {
            case UN_READ:
                JavaMailClient.getInstance().fetchUnreadEmails(folder, account, callback);
                break;
            case FLAGGED:
                JavaMailClient.getInstance().fetchFlaggedEmails(folder, account, callback);
                break;
            case WITH_ATTACHMENTS:
                JavaMailClient.getInstance().fetchPage(folder, 0, 200, account, callback);
                break;
        }
    }

    public static void cancelSync() {
        JavaMailClient.getInstance().cancelSync();
    }

    /**
     * mode picks the fields to match: 0 all three, 1 sender, 2 subject, 3 body. Any other value
     * turns all three off; mode 2 gives false, true, false.
     */
    public static void loadEmailsByCategory(String folder, int mode, boolean unRead, boolean flagged, String textSearch, ApiCallback<List<Email>> callback) {
        Account account = AccountManager.getCurrentAccount();
        boolean searchFrom = mode == 0 || mode == 1;
        boolean searchSubject = mode == 0 || mode == 2;
        boolean searchBody = mode == 0 || mode == 3;
        JavaMailClient.getInstance().searchEmails(textSearch, folder, searchFrom, searchSubject, searchBody, unRead, flagged, false, account, callback);
    }

    /**
     * Stored contacts go in first, then the given ones. A given contact with a distinct name
     * overwrites the stored name. One whose name matches its address is only added for a new
     * address, and an empty name becomes the address, which changes the given Contact.
     */
    public static void saveContacts(ArrayList<Contact> contacts) {
        EmailRepository.getInstance().getContacts(oldContacts ->
                Single.create((SingleOnSubscribe<Object>) emitter -> {
                    HashMap<String, String> contactsWithName = new HashMap<>();
                    for (Contact contact : oldContacts) {
                        contactsWithName.put(contact.email, contact.name);
                    }
                    for (Contact contact : contacts) {
                        if (AppUtils.isDifferentIgnoreCase(contact.email, contact.name)) {
                            contactsWithName.put(contact.email, contact.name);
                        } else if (!contactsWithName.containsKey(contact.email)) {
                            if (TextUtils.isEmpty(contact.name)) {
                                contact.name = contact.email;
                            }
                            contactsWithName.put(contact.email, contact.name);
                        }
                    }
                    EmailRepository.getInstance().saveContacts(contactsWithName);
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe()
        );
    }

    /**
     * Deletes the stored emails of this account's address on an io thread.
     */
    public static void deleteEmailsForAccount(Account account) {
        Single.create((SingleOnSubscribe<Object>) emitter -> EmailRepository.getInstance().database.emailDao().deleteEmailsByAccount(account.getAccountEmail()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }
}
