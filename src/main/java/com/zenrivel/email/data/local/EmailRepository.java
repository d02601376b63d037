/*
 * Gives the rest of the app one entry point to the local EmailDatabase for emails, contacts, black
 * contacts and accounts. Most methods wrap a DAO call in Single.create, run it on the Rx io
 * scheduler and hand the result to the caller's Consumer on the Android main thread, so the call
 * returns before the database work is done. Methods without a Consumer only start the work.
 * queryEmails and observeEmail return Room LiveData directly, and updateEmailFolder runs on the
 * calling thread. All calls share the one database taken when the singleton is first built.
 */
package com.zenrivel.email.data.local;

import android.annotation.SuppressLint;
import android.arch.lifecycle.LiveData;
import android.text.TextUtils;

import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.BlackContact;
import com.zenrivel.email.data.entity.Contact;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.entity.FilterListEmail;
import com.zenrivel.email.util.CollectionUtils;
import com.zenrivel.email.util.DebugLog;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("CheckResult")
public class EmailRepository {

    /**
     * Created lazily by getInstance; every caller shares this instance and its database.
     */
    private static EmailRepository instance;
    public  EmailDatabase          database;

    private EmailRepository() {
        if (database == null) {
            database = EmailDatabase.getInstance();
        }
    }

    /**
     * Builds the repository on the first call and returns the same object afterwards.
     */
    public static EmailRepository getInstance() {
        if (instance == null) {
            instance = new EmailRepository();
        }

        return instance;
    }

    /**
     * Looks up one email by id within a folder. RxJava 2 cannot emit a null as success and signals
     * an error instead. So when the DAO finds no row, the consumer is not called and only the
     * debug line in the error handler runs.
     */
    public void getEmailById(String emailID, String folderName, Consumer<Email> consumer) {

        Single.<Email>create(emitter -> {
            Email email = database.emailDao().getEmail(emailID, folderName);
            //notify result to listener
            emitter.onSuccess(email);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable -> DebugLog.debug("getEmailById", "email null error"));

    }

    /**
     * Passes an account's emails in one folder to the consumer on the main thread. The method
     * takes folderName first, but the DAO call takes accountEmail first.
     */
    public void getEmails(String folderName, String accountEmail, Consumer<List<Email>> consumer) {
        Single.<List<Email>>create(emitter -> {
            List<Email> emails = database.emailDao().getEmailsByFolder(accountEmail, folderName);
            emitter.onSuccess(emails);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /**
     * Same shape as getEmails but calls getEmailsByAccount on the DAO. Any error goes to the empty
     * handler, so the consumer is then never called.
     */
    public void getEmailsByAccount(String folderName, String accountEmail, Consumer<List<Email>> consumer) {
        Single.<List<Email>>create(emitter -> {
            List<Email> emails = database.emailDao().getEmailsByAccount(accountEmail, folderName);
            //notify result to listener
            emitter.onSuccess(emails);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable -> {

                });
    }

    /**
     * Builds a raw SQL search over one account's folder and returns the LiveData that the DAO's
     * query method produces for that SQL text.
     */
    public LiveData<List<Email>> queryEmails(String accountEmail, String folderName, String keyword, boolean isFrom, boolean isTo, boolean isSubject,
                                             boolean isUnreadOnly, boolean isFlaggedOnly, boolean isHasAttachment, int start, int end) {
        // escape single quotes so the values cannot break out of the SQL string literals
        String keywordText = keyword;
        if (keyword != null && keyword.contains("'")) {
            keywordText = keyword.replace("\'", "''");
        }
        // Account and folder are escaped the same way as the keyword. A null stays null, and
        // StringBuilder then appends it as the text null.
        String accountText = accountEmail != null ? accountEmail.replace("'", "''") : null;
        String folderText = folderName != null ? folderName.replace("'", "''") : null;

        StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append(" SELECT emailId, isUnRead, isFlagged, isContainAttachment, folderName, dateLong, date, snippet, subject, accountEmail, fromAddress, fromName, toAddress, type, syncWithServerState FROM Email WHERE ");
        // Account and folder use LIKE without % signs, so they match the whole value, ignoring
        // ASCII case, with any % or _ inside acting as wildcards.
        queryBuilder.append(" accountEmail LIKE '").append(accountText).append("' ");
        queryBuilder.append(" AND ");
        queryBuilder.append(" folderName LIKE '").append(folderText).append("' ");
        // The keyword columns come from the first matching case. With all three flags set, the
        // search covers sender address and name, recipients, cc and subject. Otherwise isFrom wins
        // over isTo, which wins over isSubject. For example, isTo and isSubject true with isFrom
        // false search only toAddress and ccAddress. With no flag set, the keyword is not used.
        if (isFrom && isTo && isSubject) {
            queryBuilder.append(" AND ( ");
            queryBuilder.append(" fromAddress LIKE '%").append(keywordText).append("%' ");
            queryBuilder.append(" OR ");
            queryBuilder.append(" fromName LIKE '%").append(keywordText).append("%' ");
            queryBuilder.append(" OR ");
            queryBuilder.append(" toAddress LIKE '%").append(keywordText).append("%' ");
            queryBuilder.append(" OR ");
            queryBuilder.append(" ccAddress LIKE '%").append(keywordText).append("%' ");
            queryBuilder.append(" OR ");
            queryBuilder.append(" subject LIKE '%").append(keywordText).append("%' ");
            queryBuilder.append(" ) ");
        } else if (isFrom) {
            //search fromAddress and fromName
            queryBuilder.append(" AND ( ");
            queryBuilder.append(" fromAddress LIKE '%").append(keywordText).append("%' ");
            queryBuilder.append(" OR ");
            queryBuilder.append(" fromName LIKE '%").append(keywordText).append("%' ");
            queryBuilder.append(" ) ");
        } else if (isTo) {
            //search toAddress and ccAddress
            queryBuilder.append(" AND ( ");
            queryBuilder.append(" toAddress LIKE '%").append(keywordText).append("%' ");
            queryBuilder.append(" OR ");
            queryBuilder.append(" ccAddress LIKE '%").append(keywordText).append("%' ");
            queryBuilder.append(" ) ");
        } else if (isSubject) {
            //search subject
            queryBuilder.append(" AND ");
            queryBuilder.append(" subject LIKE '%").append(keywordText).append("%' ");
        }

        // Each remaining filter adds one AND clause, so the flags combine as intersections. For
        // example, isUnreadOnly and isHasAttachment both true keep only unread emails that have
        // attachments.
        if (isUnreadOnly) {
            queryBuilder.append(" AND ");
            queryBuilder.append(" isUnRead = 1 ");
        }
        if (isFlaggedOnly) {
            queryBuilder.append(" AND ");
            queryBuilder.append(" isFlagged = 1 ");
        }
        if (isHasAttachment) {
            queryBuilder.append(" AND ");
            queryBuilder.append(" isContainAttachment = 1 ");
        }

        // Newest first, by dateLong.
        queryBuilder.append(" ORDER BY dateLong DESC ");
        // Paging applies only when both bounds are non-negative. Start 20 and end 40 give LIMIT 20
        // OFFSET 20, which is rows 20 through 39 of the ordered result. A negative bound returns
        // every match.
        if (start >= 0 && end >= 0) {
            queryBuilder.append(" LIMIT " + (end - start));
            queryBuilder.append(" OFFSET " + start);
        }
        return database.emailDao().query(queryBuilder.toString());
    }

    /**
     * Saves emails on the io scheduler only if every one has a non-empty folderName. A single
     * email without one makes the lambda return early, so none of the list is stored. A null or
     * empty list does nothing.
     */
    public void saveEmails(List<Email> emails) {
        Single.create(observableEmitter -> {
            if (!CollectionUtils.isEmpty(emails)) {
                for (Email email : emails) {
                    if (TextUtils.isEmpty(email.folderName)) {
                        return;
                    }
                }
                database.emailDao().insertEmails(emails);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Upserts black contacts in the background; nothing is reported back to the caller.
     */
    public void saveBlackContacts(List<BlackContact> blackContacts) {
        Single.create(observableEmitter -> database.getBlackContactDao().insertAll(blackContacts)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Deletes the given black contacts by primaryKey in the background without reporting the
     * count.
     */
    public void deleteBlackContacts(List<BlackContact> blackContacts) {
        Single.create(observableEmitter -> database.getBlackContactDao().deleteAll(blackContacts)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Returns the DAO's LiveData for one email directly, without the Rx thread switch the other
     * methods use.
     */
    public LiveData<Email> observeEmail(String emailId, String folderName) {
        return database.emailDao().observeEmail(emailId, folderName);
    }

    /**
     * Hands the account to the account DAO on the io scheduler; the caller is not told when it
     * finishes.
     */
    public void saveAccount(Account account) {
        Single.create(observableEmitter -> database.getAccountDao().insert(account)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Removes the account through the account DAO on the io scheduler, with no result reported.
     */
    public void deleteAccount(Account account) {
        Single.create(observableEmitter -> database.getAccountDao().deleteAccount(account)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Fetches several emails by id within one folder. On error only a debug line is logged and the
     * consumer is not called.
     */
    public void getEmailByIds(List<String> emailIds, String folderName, Consumer<List<Email>> consumer) {
        Single.<List<Email>>create(emitter -> {
            List<Email> emails = database.emailDao().getEmailsByIds(emailIds, folderName);
            //notify result to listener
            emitter.onSuccess(emails);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable -> DebugLog.debug("getEmailByIds", "error"));
    }

    /**
     * Runs the DAO update on the caller's thread rather than the io scheduler, so the call blocks
     * until the update finishes.
     */
    public void updateEmailFolder(String emailId, String folderName, String body, String snippet) {
        database.emailDao().updateEmailFolder(emailId, folderName, body, snippet);
    }

    /**
     * Turns a map of email to display name into one Contact per key and upserts them in one batch.
     * The order follows HashMap key iteration, which is unspecified. The returned row ids go to an
     * EmptyLongListObserver.
     */
    public void saveContacts(HashMap<String, String> contacts) {
        Single.<List<Long>>create(observableEmitter -> {
            List<Contact> contactList = new ArrayList<>();
            Contact contact;
            for (String email : contacts.keySet()) {
                contact = new Contact(email);
                contact.name = contacts.get(email);
                contactList.add(contact);
            }
            observableEmitter.onSuccess(database.getContactDao().insertContacts(contactList));
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyLongListObserver(this));
    }

    /**
     * A null from the DAO is replaced by an empty list, so the consumer always receives a list.
     */
    public void getContacts(Consumer<List<Contact>> consumer) {
        Single.<List<Contact>>create(emitter -> {
            List<Contact> contacts = database.getContactDao().getAllContacts();
            if (contacts == null) {
                contacts = new ArrayList<>();
            }
            emitter.onSuccess(contacts);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /**
     * Deletes an account's emails in one folder, then emits true to the consumer on the main
     * thread; the value is true whenever the delete returns without throwing.
     */
    public void deleteFolderEmails(String folderName, String accountEmail, Consumer<Boolean> consumer) {
        Single.<Boolean>create(emitter -> {
            DebugLog.debug("ZenriVel", "deleteAllEmailInFolder folderName : " + folderName);
            database.emailDao().deleteFolderEmails(folderName, accountEmail);
            emitter.onSuccess(true);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /**
     * Gathers the account's black contacts and the ids of emails in the current account's trash
     * folder. The ids come both from stored emails in that folder and from queued email actions
     * whose target is that folder.
     */
    public void getFilterList(String accountEmail, Consumer<FilterListEmail> consumer) {
        Single.<FilterListEmail>create(emitter -> {
            FilterListEmail filterList = new FilterListEmail();
            List<BlackContact> blackContacts = database.getBlackContactDao().getBlackContacts(accountEmail);
            List deletedEmailIds = database.emailDao().getEmailIds(accountEmail, AccountManager.getCurrentAccount().getFolderNameTrash());
            List<String> trashedEmailIds = database.emailActionDao().getEmailIdsInFolder(accountEmail, AccountManager.getCurrentAccount().getFolderNameTrash());
            // The action ids are merged only when both lists exist, and a null email id list is
            // passed on as the deleted ids. Errors go to an empty handler, so the consumer is not
            // called on failure.
            if (deletedEmailIds != null && trashedEmailIds != null)
                deletedEmailIds.addAll(trashedEmailIds);
            filterList.setBlackContacts(blackContacts);
            filterList.setDeletedId(deletedEmailIds);
            emitter.onSuccess(filterList);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable -> {
                });
    }

    /**
     * Deletes the emails and logs the deleted row count next to the list size; the two differ when
     * some emails had no stored row.
     */
    public void deleteEmails(List<Email> emails) {
        Single.create(emitter -> {
            int count = database.emailDao().deleteEmails(emails);
            DebugLog.debugValues("RoomDbHelper", "deleteEmails : ", count, emails.size());
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Unlike deleteEmails, this emits the same list it was given once the delete finishes,
     * whatever count was removed, so the consumer can act on exactly those emails.
     */
    public void deleteEmailsAndNotify(List<Email> emails, Consumer<? super List<Email>> consumer) {
        Single.<List<Email>>create(emitter -> {
            int count = database.emailDao().deleteEmails(emails);
            DebugLog.debugValues("RoomDbHelper", "deleteEmails : ", count, emails.size());
            emitter.onSuccess(emails);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

}
