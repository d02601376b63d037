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

import io.reactivex.a.b.b_2;
import io.reactivex.c.g;
import io.reactivex.t;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("CheckResult")
public class EmailRepository {

    private static EmailRepository instance;
    public  EmailDatabase          database;

    private EmailRepository() {
        if (database == null) {
            database = EmailDatabase.getInstance();
        }
    }

    public static EmailRepository getInstance() {
        if (instance == null) {
            instance = new EmailRepository();
        }

        return instance;
    }

    public void getEmailById(String emailID, String accountEmail, g<Email> consumer) {

        t.a(emitter -> {
            Email email = database.getEmailActionDao().getEmail(emailID, accountEmail);
            //notify result to listener
            emitter.onSuccess(email);
        }).b(io.reactivex.g.b_2.b())
                .a(b_2.a())
                .a(consumer, throwable -> DebugLog.debug("getEmailById", "email null error"));

    }

    public void getEmailsInFolder(String accountEmail, String folderName, g<List<Email>> consumer) {
        t.a(emitter -> {
            List<Email> emails = database.getEmailActionDao().getEmailsByFolder(folderName, accountEmail);
            emitter.onSuccess(emails);
        }).b(io.reactivex.g.b_2.b())
                .a(b_2.a())
                .a(consumer);
    }

    public void getEmailsByAccount(String accountEmail, String folderName, g<List<Email>> consumer) {
        t.a(emitter -> {
            List<Email> emails = database.getEmailActionDao().getEmailsByAccount(folderName, accountEmail);
            //notify result to listener
            emitter.onSuccess(emails);
        }).b(io.reactivex.g.b_2.b())
                .a(b_2.a())
                .a(consumer, throwable -> {

                });
    }

    public LiveData<List<Email>> queryEmails(String accountEmail, String folderName, String keyword, boolean isFrom, boolean isTo, boolean isSubject,
                                             boolean isUnreadOnly, boolean isFlaggedOnly, boolean isHasAttachment, int start, int end) {
        // escape single quotes so the values cannot break out of the SQL string literals
        String keywordText = keyword;
        if (keyword != null && keyword.contains("'")) {
            keywordText = keyword.replace("\'", "''");
        }
        String accountText = accountEmail != null ? accountEmail.replace("'", "''") : null;
        String folderText = folderName != null ? folderName.replace("'", "''") : null;

        StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append(" SELECT emailId, isUnRead, isFlagged, isContainAttachment, folderName, dateLong, date, snippet, subject, accountEmail, fromAddress, fromName, toAddress, type, syncWithServerState FROM Email WHERE ");
        queryBuilder.append(" accountEmail LIKE '").append(accountText).append("' ");
        queryBuilder.append(" AND ");
        queryBuilder.append(" folderName LIKE '").append(folderText).append("' ");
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

        queryBuilder.append(" ORDER BY dateLong DESC ");
        if (start >= 0 && end >= 0) {
            queryBuilder.append(" LIMIT " + (end - start));
            queryBuilder.append(" OFFSET " + start);
        }
        return database.getEmailActionDao().query(queryBuilder.toString());
    }

    public void saveEmails(List<Email> emails) {
        t.a(observableEmitter -> {
            if (!CollectionUtils.isEmpty(emails)) {
                for (Email email : emails) {
                    if (TextUtils.isEmpty(email.folderName)) {
                        return;
                    }
                }
                database.getEmailActionDao().insertEmails(emails);
            }
        }).b(io.reactivex.g.b_2.b())
                .a(b_2.a())
                .a();
    }

    public void saveBlackContacts(List<BlackContact> blackContacts) {
        t.a(observableEmitter -> database.getBlackContactDao().insertAll(blackContacts)).b(io.reactivex.g.b_2.b())
                .a(b_2.a())
                .a();
    }

    public void deleteBlackContacts(List<BlackContact> blackContacts) {
        t.a(observableEmitter -> database.getBlackContactDao().deleteAll(blackContacts)).b(io.reactivex.g.b_2.b())
                .a(b_2.a())
                .a();
    }

    public LiveData<Email> observeEmail(String emailId, String accountEmail) {
        return database.getEmailActionDao().observeEmail(emailId, accountEmail);
    }

    public void saveAccount(Account account) {
        t.a(observableEmitter -> database.getAccountDao().insert(account)).b(io.reactivex.g.b_2.b())
                .a(b_2.a())
                .a();
    }

    public void getEmailByIds(List<String> emailIds, String accountEmail, g<List<Email>> consumer) {
        t.a(emitter -> {
            List<Email> emails = database.getEmailActionDao().getEmailsByIds(emailIds, accountEmail);
            //notify result to listener
            emitter.onSuccess(emails);
        }).b(io.reactivex.g.b_2.b())
                .a(b_2.a())
                .a(consumer, throwable -> DebugLog.debug("getEmailByIds", "error"));
    }

    public void updateEmailFolder(String emailId, String accountEmail, String fromFolder, String toFolder) {
        database.getEmailActionDao().updateEmailFolder(emailId, accountEmail, fromFolder, toFolder);
    }

    public void saveContacts(HashMap<String, String> contacts) {
        t.a(observableEmitter -> {
            List<Contact> contactList = new ArrayList<>();
            Contact contact;
            for (String email : contacts.keySet()) {
                contact = new Contact(email);
                contact.name = contacts.get(email);
                contactList.add(contact);
            }
            observableEmitter.onSuccess(database.getContactDao().insertContacts(contactList));
        }).b(io.reactivex.g.b_2.b())
                .a(b_2.a())
                .a(new EmptyLongListObserver(this));
    }

    public void getContacts(g<List<Contact>> consumer) {
        t.a(emitter -> {
            List<Contact> contacts = database.getContactDao().getAllContacts();
            if (contacts == null) {
                contacts = new ArrayList<>();
            }
            emitter.onSuccess(contacts);
        }).b(io.reactivex.g.b_2.b())
                .a(b_2.a())
                .a(consumer);
    }

    public void deleteFolderEmails(String folderName, String accountEmail, g<Boolean> consumer) {
        t.a(emitter -> {
            DebugLog.debug("ZenriVel", "deleteAllEmailInFolder folderName : " + folderName);
            database.getEmailActionDao().deleteFolderEmails(folderName, accountEmail);
            emitter.onSuccess(true);
        }).b(io.reactivex.g.b_2.b())
                .a(b_2.a())
                .a(consumer);
    }

    public void getFilterList(String accountEmail, g<FilterListEmail> consumer) {
        t.a(emitter -> {
            FilterListEmail emailId = new FilterListEmail();
            List<BlackContact> blackContacts = database.getBlackContactDao().getBlackContacts(accountEmail);
            List deletedEmailIds = database.getEmailDao().getEmailsByFolder(accountEmail, AccountManager.getCurrentAccount().getFolderNameTrash());
            List<String> trashedEmailIds = database.getEmailActionDao().getEmailIdsInFolder(accountEmail, AccountManager.getCurrentAccount().getFolderNameTrash());
            if (deletedEmailIds != null && trashedEmailIds != null)
                deletedEmailIds.addAll(trashedEmailIds);
            emailId.setBlackContacts(blackContacts);
            emailId.setDeletedId(deletedEmailIds);
            emitter.onSuccess(emailId);
        }).b(io.reactivex.g.b_2.b())
                .a(b_2.a())
                .a(consumer, throwable -> {
                });
    }

    public void deleteEmails(List<Email> emails) {
        t.a(emitter -> {
            int count = database.getEmailActionDao().deleteEmails(emails);
            DebugLog.debugValues("RoomDbHelper", "deleteEmails : ", count, emails.size());
        }).b(io.reactivex.g.b_2.b())
                .a(b_2.a())
                .a();
    }

    public void deleteEmailsAndNotify(List<Email> emails, g<? super List<Email>> consumer) {
        t.a(emitter -> {
            int count = database.getEmailActionDao().deleteEmails(emails);
            DebugLog.debugValues("RoomDbHelper", "deleteEmails : ", count, emails.size());
            emitter.onSuccess(emails);
        }).b(io.reactivex.g.b_2.b())
                .a(b_2.a())
                .a(consumer);
    }

}
