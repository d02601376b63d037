/*
 * Static helpers that pair calls on JavaMailClient with updates to the local email database
 * through EmailRepository. Most database writes run in an RxJava Single that is subscribed on the
 * io scheduler and observed on the Android main thread, so their result handlers run on the main
 * thread. Several operations call the mail client first with a quick callback, then update the
 * database and report to a second callback. filterSpamEmails instead waits for the stored filter
 * list before deciding what happens to each email. Snippet and body fetches collect the ids of
 * emails missing content and send them in one batch.
 */
package com.zenrivel.email.ui.main;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.b.a.JavaMailClient;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.BlackContact;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.entity.EmailAttachmentFile;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.data.local.EmailRepository;
import com.zenrivel.email.ui.detail.attachment.callback.ProgressCallback;
import com.zenrivel.email.util.AppUtils;
import com.zenrivel.email.util.DebugLog;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class EmailOperations {

    /**
     * Hands the list and quickCallback to processEmails, then in the background writes each
     * email's flagged and unread state to the row matched by its email id and folder name.
     */
    public static void updateEmailStatus(List<Email> emails, ApiCallback<List<Email>> callback, ApiCallback<List<Email>> quickCallback) {
        JavaMailClient.getInstance().processEmails(emails, quickCallback);
        Single.create((SingleOnSubscribe<Object>) e -> {
            for (Email email : emails) {
                EmailRepository.getInstance().database.emailDao().updateStatus(email.isFlagged, email.isUnRead, email.emailId, email.folderName);
            }
            e.onSuccess(true);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Stores the email's attachment flag, attachment list and inline files on the row matched by
     * its id and folder, off the main thread.
     */
    public static void updateAttachmentInfo(Email email) {
        Single.create((SingleOnSubscribe<Object>) e -> {
            EmailRepository.getInstance().database.emailDao().updateAttachments(
                    email.isContainAttachment,
                    email.attachFiles,
                    email.inlineFiles,
                    email.emailId,
                    email.folderName
            );
            e.onSuccess(true);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Only emails that already have a snippet are marked as body-fetched with the mail client; a
     * null or empty snippet is skipped.
     */
    public static void loadEmailBodies(List<Email> emails) {
        for (Email email : emails) {
            if (!TextUtils.isEmpty(email.snippet)) {
                JavaMailClient.getInstance().markBodyFetched(email.emailId);
            }
        }
    }

    /**
     * Goes through downloadInlineImage, whereas fetchAttachment uses the client's
     * downloadAttachment.
     */
    public static void downloadAttachment(Email email, EmailAttachmentFile attachment, ProgressCallback<EmailAttachmentFile> callback) {
        JavaMailClient.getInstance().downloadInlineImage(email, attachment, callback);
    }

    public static void removeBlackContacts(List<BlackContact> contacts) {
        EmailRepository.getInstance().deleteBlackContacts(contacts);
    }

    /**
     * Sends the change through updateEmailFlags with quickCallback, then updates the database row.
     * callback gets onSuccess when the update reports a count above zero, and onFailure with the
     * error message when no row matched.
     */
    public static void maskEmail(Email email, ApiCallback<Email> callback, ApiCallback<Email> quickCallback) {
        JavaMailClient.getInstance().updateEmailFlags(email, quickCallback);
        Single.create((SingleOnSubscribe<Object>) e -> {
            if (EmailRepository.getInstance().database.emailDao().updateEmail(email) > 0) {
                e.onSuccess(true);
            } else {
                e.onError(new Throwable("Not found email to mask on DB"));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                bool -> callback.onSuccess(email),
                throwable -> callback.onFailure(email, throwable.getMessage())
        );
    }

    /**
     * Cancels the client's attachment-list task; stopSync cancels a different one,
     * cancelAttachTask.
     */
    public static void cancelPendingRequests() {
        JavaMailClient.getInstance().cancelAttachListTask();
    }

    // Requests the bodies of all emails that have none yet
    public static void fetchMissingBodies(List<Email> emails, String folderName) {
        List<String> ids = new ArrayList<>();
        for (Email email : emails) {
            String body = email.body;
            // A null or "" body counts as missing. For example, bodies "hi", null and "" yield the
            // ids of the second and third email. fetchBodies is called even when the list is
            // empty.
            if (body != null && !body.equals("")) {
                continue;
            }
            ids.add(email.emailId);
        }
        JavaMailClient.getInstance().fetchBodies(ids, folderName);
    }

    /**
     * Collects the ids of emails with a null or empty snippet and calls removeEmail for each. It
     * then queries those ids in the folder with NoOpStringListener, which ignores the result.
     */
    public static void fetchSnippets(List<Email> emails, String folderName) {
        List<String> ids = new ArrayList<>();
        for (Email email : emails) {
            if (TextUtils.isEmpty(email.snippet)) {
                ids.add(email.emailId);
                removeEmail(email);
            }
        }
        JavaMailClient.getInstance().queryByIds(ids, folderName, new NoOpStringListener());
    }

    public static void fetchAttachment(Email email, EmailAttachmentFile attachment, ProgressCallback<EmailAttachmentFile> callback) {
        JavaMailClient.getInstance().downloadAttachment(email, attachment, callback);
    }

    /**
     * Works on copies that carry the target folder name. A copy whose source has no body gets an
     * empty snippet and is passed to removeEmail. callback, when not null, receives the original
     * list, whose folderName fields stay unchanged. Success needs insertEmails to return at least
     * one id.
     */
    @SuppressLint("CheckResult")
    public static void cacheEmailsInFolder(List<Email> emails, String folderName, ApiCallback<List<Email>> callback) {
        Single.create((SingleOnSubscribe<Object>) e -> {
            List<Email> newEmails = new ArrayList<>();
            for (Email email : emails) {
                Email newEmail = new Email(email);
                newEmail.folderName = folderName;
                if (TextUtils.isEmpty(email.body)) {
                    newEmail.snippet = "";
                    removeEmail(newEmail);
                }
                newEmails.add(newEmail);
            }
            // The original rows are deleted first, and the copies with the new folder name are
            // inserted after.
            EmailRepository.getInstance().database.emailDao().deleteEmails(emails);
            List<Long> ids = EmailRepository.getInstance().database.emailDao().insertEmails(newEmails);
            if (ids != null && ids.size() > 0) {
                e.onSuccess(true);
            } else {
                e.onError(new Throwable("Not found email to mask on DB"));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                bool -> {
                    if (callback != null) {
                        callback.onSuccess(emails);
                    }
                },
                throwable -> {
                    if (callback != null) {
                        callback.onFailure(emails, throwable.getMessage());
                    }
                }
        );
    }

    /**
     * Null emails and emails with an empty id are ignored; otherwise the id goes to
     * removeFetchedId.
     */
    public static void removeEmail(Email email) {
        if (email != null && !TextUtils.isEmpty(email.emailId)) {
            JavaMailClient.getInstance().removeFetchedId(email.emailId);
        }
    }

    public static void stopSync() {
        JavaMailClient.getInstance().cancelAttachTask();
    }

    /**
     * Sends the move to the client with quickCallback, then re-caches the same emails under path
     * locally right away, without waiting for the client's result.
     */
    public static void moveEmailsToFolder(List<Email> emails, String path, String from, ApiCallback<List<Email>> callback, ApiCallback<List<Email>> quickCallback) {
        JavaMailClient.getInstance().moveEmails(emails, path, from, quickCallback);
        cacheEmailsInFolder(emails, path, callback);
    }

    // Drops deleted emails and moves emails from blacklisted senders to the spam folder
    public static void filterSpamEmails(List<Email> emails, ApiCallback<List<Email>> callback) {
        // A null or empty list goes straight to callback.onSuccess unchanged, before any lookup.
        if (emails == null || emails.isEmpty()) {
            callback.onSuccess(emails);
            return;
        }
        // The first email's account address selects the filter list used for the whole batch.
        EmailRepository.getInstance().getFilterList(emails.get(0).accountEmail, filterList -> {
            Account account = AccountManager.getCurrentAccount();
            List<Email> returnEmails = new ArrayList<>();
            List<Email> updateEmails = new ArrayList<>();
            List<String> deletedIds = new ArrayList<>();
            deletedIds.addAll(filterList.deletedId);
            for (Email email : emails) {
                // Ids in the deleted list are dropped from both outputs. For example, with deleted
                // ids [b] and emails a, b, c, only a and c reach the blacklist check.
                if (deletedIds.size() > 0) {
                    if (deletedIds.contains(email.emailId)) continue;
                }
                // A blacklisted email is moved by the client to the current account's spam folder
                // with an empty callback. Its folderName is rewritten to that folder and it is
                // left out of what callback receives.
                if (AppUtils.isBlacklisted(email, filterList.blackContacts)) {
                    JavaMailClient.getInstance().moveEmail(email, account.getFolderNameSpam(), email.folderName, AppUtils.createEmptyCallback(Email.class));
                    email.folderName = account.getFolderNameSpam();
                    updateEmails.add(email);
                } else {
                    returnEmails.add(email);
                }
            }
            // Only the moved emails are saved. callback, when not null, receives the emails that
            // were neither deleted nor blacklisted.
            if (updateEmails.size() > 0) EmailRepository.getInstance().saveEmails(updateEmails);
            if (callback != null) {
                DebugLog.logInfo("ZenriVel", "filteredEmails : " + returnEmails.size());
                callback.onSuccess(returnEmails);
            }
        });

    }

    public static void saveBlackContacts(List<BlackContact> blackList) {
        EmailRepository.getInstance().saveBlackContacts(blackList);
    }

    /**
     * Passes the account address, subdirectory and files to the client's downloadAttachments,
     * reporting progress to callback.
     */
    public static void uploadAttachments(String accountEmail, String subDirectory, List<EmailAttachmentFile> files, ProgressCallback<List<EmailAttachmentFile>> callback) {
        JavaMailClient.getInstance().downloadAttachments(accountEmail, subDirectory, files, callback);
    }

}
