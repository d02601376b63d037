/*
 * Robolectric tests of the Room-backed email store. They cover the page kept per folder and
 * account, the unread, flagged and attachment filters, status updates, local search, the sender
 * blacklist, the offline action and deletion queues, and opening a version 1 database file. Writes
 * made through MainModel, EmailRepository or EmailOperations finish in the background, so those
 * tests poll with waitUntil. Direct DAO calls go through io because Room refuses them on the main
 * thread. setUp begins from an empty store with ACCOUNT as the current account email, and tearDown
 * forgets the open database so the next test reopens the file.
 */
package com.zenrivel.email.data.local;

import static com.zenrivel.email.data.local.StoreTestSupport.ACCOUNT;
import static com.zenrivel.email.data.local.StoreTestSupport.INBOX;
import static com.zenrivel.email.data.local.StoreTestSupport.db;
import static com.zenrivel.email.data.local.StoreTestSupport.ids;
import static com.zenrivel.email.data.local.StoreTestSupport.io;
import static com.zenrivel.email.data.local.StoreTestSupport.mail;
import static com.zenrivel.email.data.local.StoreTestSupport.valueOf;
import static com.zenrivel.email.data.local.StoreTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.ActionEmailEnum;
import com.zenrivel.email.data.entity.BlackContact;
import com.zenrivel.email.data.entity.Contact;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.entity.EmailAction;
import com.zenrivel.email.data.entity.EmailAttachmentFile;
import com.zenrivel.email.data.entity.EmailDelete;
import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.ui.main.EmailOperations;
import com.zenrivel.email.ui.main.MainModel;
import com.zenrivel.email.util.AppUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmailStoreTest {

    @Before
    public void setUp() throws Exception {
        StoreTestSupport.freshStore();
        // Done after freshStore has emptied the store and reset the repository, so every test
        // begins with ACCOUNT as the current account email.
        AccountManager.setCurrentAccountEmail(ACCOUNT);
    }

    @After
    public void tearDown() throws Exception {
        StoreTestSupport.restart();
    }

    @Test
    public void pageIsKeptPerFolderAndAccountNewestFirstAndRefreshKeepsBodies() throws Exception {
        Email first = mail("1", INBOX, ACCOUNT, 100);
        first.body = "first body";
        first.snippet = "first";
        // Dates 100, 300 and 200 are passed out of order so the read-back can check the sort; the
        // last argument is false here and true for the refresh below.
        MainModel.saveEmails(INBOX, Arrays.asList(first, mail("2", INBOX, ACCOUNT, 300), mail("3", INBOX, ACCOUNT, 200)), false);
        // Two decoys that must stay out of the INBOX page: one in Sent for the same account and
        // one in INBOX for another account.
        EmailRepository.getInstance().saveEmails(Arrays.asList(mail("4", "Sent", ACCOUNT, 400), mail("5", INBOX, "other@example.com", 500)));
        // Passing '%' for both arguments, this waits until all five rows, decoys included, are
        // stored before the refresh is sent.
        waitUntil(() -> db().emailDao().getEmailIds("%", "%").size() == 5);

        // A refresh fetches the page again without bodies: the stored ones are kept.
        Email refreshed = mail("1", INBOX, ACCOUNT, 100);
        refreshed.subject = "refreshed";
        // The refreshed copy of mail 1 has a new subject and no body.
        MainModel.saveEmails(INBOX, Arrays.asList(refreshed, mail("2", INBOX, ACCOUNT, 300), mail("3", INBOX, ACCOUNT, 200)), true);
        // Waiting on the new subject shows the refresh has been written, so the body check below
        // does not run ahead of it.
        waitUntil(() -> {
            Email stored = db().emailDao().getEmail("1", INBOX);
            return stored != null && "refreshed".equals(stored.subject);
        });

        // Newest first by dateLong: 300, 200, 100 gives 2, 3, 1, with the Sent mail and the other
        // account's mail left out.
        assertEquals(Arrays.asList("2", "3", "1"), ids(valueOf(db().emailDao().findEmailsInFolder(ACCOUNT, INBOX))));
        // The refresh carried no body, yet the stored body is still the one saved first.
        assertEquals("first body", io(() -> db().emailDao().getEmail("1", INBOX)).body);
    }

    @Test
    public void eachFilterReturnsOnlyItsMails() throws Exception {
        Email unread = mail("unread", INBOX, ACCOUNT, 4);
        // Each of the three flagged mails sets a different column, and plain sets none.
        unread.isUnRead = true;
        Email flagged = mail("flagged", INBOX, ACCOUNT, 3);
        flagged.isFlagged = true;
        Email attached = mail("attached", INBOX, ACCOUNT, 2);
        attached.isContainAttachment = true;
        // Inserted straight through the DAO, so the rows exist once io returns and no wait is
        // needed.
        io(() -> db().emailDao().insertEmails(Arrays.asList(unread, flagged, attached, mail("plain", INBOX, ACCOUNT, 1))));

        EmailDao dao = db().emailDao();
        // Each filter must give exactly its own mail; plain, with no flag set, must appear in none
        // of the three lists.
        assertEquals(Collections.singletonList("unread"), ids(valueOf(dao.findUnreadInFolder(ACCOUNT, INBOX))));
        assertEquals(Collections.singletonList("flagged"), ids(valueOf(dao.findFlaggedInFolder(ACCOUNT, INBOX))));
        assertEquals(Collections.singletonList("attached"), ids(valueOf(dao.findWithAttachmentsInFolder(ACCOUNT, INBOX))));
    }

    @Test
    public void readAndFlagChangeUpdatesTheirColumns() throws Exception {
        Email email = mail("m", INBOX, ACCOUNT, 1);
        email.isUnRead = true;
        io(() -> db().emailDao().insertEmails(Collections.singletonList(email)));

        // As EmailOperations.updateEmailStatus stores a mail marked read and flagged.
        email.isUnRead = false;
        email.isFlagged = true;
        // updateStatus takes flagged, then unread, then the emailId and folderName key; the two
        // booleans share a type, so swapping them would still compile but fail these checks.
        io(() -> db().emailDao().updateStatus(email.isFlagged, email.isUnRead, email.emailId, email.folderName));

        Email stored = io(() -> db().emailDao().getEmail("m", INBOX));
        assertFalse(stored.isUnRead);
        assertTrue(stored.isFlagged);
    }

    @Test
    public void localSearchFindsByFieldFlagAndFolder() throws Exception {
        Email from = mail("from", INBOX, ACCOUNT, 3);
        // Each of the first three mails matches bob through a different field only, and each
        // carries a different flag.
        from.fromAddress = "bob@example.com";
        from.isUnRead = true;
        Email to = mail("to", INBOX, ACCOUNT, 2);
        // The recipient is added to the toAddress list rather than replacing it.
        to.toAddress.add(new Contact("bob@example.com"));
        to.isFlagged = true;
        Email subject = mail("subject", INBOX, ACCOUNT, 1);
        subject.subject = "About Bob";
        subject.isContainAttachment = true;
        // Matches bob by sender but lies in Sent, so an INBOX search must not return it; the mail
        // named other matches nothing.
        Email elsewhere = mail("sent", "Sent", ACCOUNT, 4);
        elsewhere.fromAddress = "bob@example.com";
        io(() -> db().emailDao().insertEmails(Arrays.asList(from, to, subject, elsewhere, mail("other", INBOX, ACCOUNT, 5))));

        EmailRepository repository = EmailRepository.getInstance();
        // The three booleans after the query pick sender, recipients and subject; the next three
        // limit results to unread, flagged and with attachments; both trailing arguments stay -1
        // in every call.
        assertEquals(Collections.singletonList("from"), ids(valueOf(repository.queryEmails(ACCOUNT, INBOX, "bob", true, false, false, false, false, false, -1, -1))));
        assertEquals(Collections.singletonList("to"), ids(valueOf(repository.queryEmails(ACCOUNT, INBOX, "bob", false, true, false, false, false, false, -1, -1))));
        // The subject is 'About Bob' and the query 'bob', so the match ignores case.
        assertEquals(Collections.singletonList("subject"), ids(valueOf(repository.queryEmails(ACCOUNT, INBOX, "bob", false, false, true, false, false, false, -1, -1))));
        // With all three fields on, from, to, subject follows their dateLong of 3, 2, 1, newest
        // first.
        assertEquals(Arrays.asList("from", "to", "subject"), ids(valueOf(repository.queryEmails(ACCOUNT, INBOX, "bob", true, true, true, false, false, false, -1, -1))));
        // Adding the unread limit leaves only the unread match; the two calls after do the same
        // for flagged and for attachments.
        assertEquals(Collections.singletonList("from"), ids(valueOf(repository.queryEmails(ACCOUNT, INBOX, "bob", true, true, true, true, false, false, -1, -1))));
        assertEquals(Collections.singletonList("to"), ids(valueOf(repository.queryEmails(ACCOUNT, INBOX, "bob", true, true, true, false, true, false, -1, -1))));
        assertEquals(Collections.singletonList("subject"), ids(valueOf(repository.queryEmails(ACCOUNT, INBOX, "bob", true, true, true, false, false, true, -1, -1))));
    }

    @Test
    public void blackListedSendersAreKeptAndTheirMailsGoToSpam() throws Exception {
        Account account = new Account(ACCOUNT, 4);
        account.setFolderNameSpam("Spam");
        account.setFolderNameTrash("Trash");
        // The spam and trash folder names come from the current account, which must be set before
        // filtering, since the spam mail is looked for under Spam.
        AccountManager.setCurrentAccount(account);
        Email spam = mail("spam", INBOX, ACCOUNT, 2);
        spam.fromAddress = "spammer@example.com";
        List<BlackContact> blackList = AppUtils.toBlackContacts(Collections.singletonList(spam));
        EmailRepository.getInstance().saveBlackContacts(blackList);
        // saveBlackContacts writes in the background; the wait makes sure the row exists before
        // filtering reads the blacklist.
        waitUntil(() -> db().getBlackContactDao().getBlackContacts(ACCOUNT).size() == 1);

        AtomicReference<List<Email>> kept = new AtomicReference<>();
        // Only onSuccess is overridden; it receives the mails that were kept.
        EmailOperations.filterSpamEmails(Arrays.asList(spam, mail("friend", INBOX, ACCOUNT, 1)), new ApiCallback<List<Email>>() {
            @Override
            public void onSuccess(List<Email> result) {
                kept.set(result);
            }
        });
        // Both results are awaited: the list handed to the callback and the spam mail stored under
        // the Spam folder.
        waitUntil(() -> kept.get() != null && db().emailDao().getEmail("spam", "Spam") != null);
        assertEquals(Collections.singletonList("friend"), ids(kept.get()));

        // Deleting the same list and waiting for the table to empty checks the delete path.
        EmailRepository.getInstance().deleteBlackContacts(blackList);
        waitUntil(() -> db().getBlackContactDao().getBlackContacts(ACCOUNT).isEmpty());
    }

    @Test
    public void offlineActionAndDeletionAreQueuedListedAndRemoved() throws Exception {
        EmailAction action = new EmailAction();
        // A queued move from INBOX to Trash for the mail moved.
        action.action = ActionEmailEnum.MOVE.getAction();
        action.emailId = "moved";
        action.accountEmail = ACCOUNT;
        action.fromFolder = INBOX;
        action.toFolder = "Trash";
        // A queued deletion from INBOX; deleteTime is left unset.
        EmailDelete deletion = new EmailDelete();
        deletion.emailId = "deleted";
        deletion.accountEmail = ACCOUNT;
        deletion.apiFolder = INBOX;
        // insert returns the generated emailActionID, kept to delete the action by id below.
        long actionId = io(() -> db().emailActionDao().insert(action));
        io(() -> db().emailDeleteDao().insert(deletion));

        List<EmailAction> actions = io(() -> db().emailActionDao().getActions(ACCOUNT));
        assertEquals(1, actions.size());
        assertEquals(INBOX, actions.get(0).fromFolder);
        // Looked up by destination folder: the moved mail is listed under Trash, its toFolder.
        assertEquals(Collections.singletonList("moved"), io(() -> db().emailActionDao().getEmailIdsInFolder(ACCOUNT, "Trash")));
        List<EmailDelete> deletes = io(() -> db().emailDeleteDao().getDeletes(ACCOUNT));
        assertEquals(1, deletes.size());
        assertEquals("deleted", deletes.get(0).emailId);

        io(() -> db().emailActionDao().deleteById(actionId));
        // Deleted through the entity read back, which carries the generated emailDeleteID that the
        // local deletion object was never given.
        io(() -> db().emailDeleteDao().delete(deletes.get(0)));
        assertTrue(io(() -> db().emailActionDao().getActions(ACCOUNT)).isEmpty());
        assertTrue(io(() -> db().emailDeleteDao().getDeletes(ACCOUNT)).isEmpty());
    }

    @Test
    public void migrationFromVersion1AddsInlineFilesAndKeepsMails() throws Exception {
        // The file Room opens is built by hand with plain SQLite before anything touches the
        // store; freshStore has already removed any earlier copy.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("email.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The Account and Email tables as they were at version 1: Email has no inlineFiles column
        // yet.
        v1.execSQL("CREATE TABLE `Account` (`accountEmail` TEXT NOT NULL, `accountType` INTEGER NOT NULL, `signedInTime` INTEGER NOT NULL, `fullName` TEXT, `firstName` TEXT, `lastName` TEXT, `thumbnailUrl` TEXT, `password` TEXT, `signature` TEXT, `folderNameInbox` TEXT, `folderNameSent` TEXT, `folderNameDraft` TEXT, `folderNameSpam` TEXT, `folderNameTrash` TEXT, `listAnotherFolder` TEXT, PRIMARY KEY(`accountEmail`))");
        v1.execSQL("CREATE TABLE `Email` (`emailId` TEXT NOT NULL, `isUnRead` INTEGER NOT NULL, `isFlagged` INTEGER NOT NULL, `isContainAttachment` INTEGER NOT NULL, `dateLong` INTEGER NOT NULL, `snippet` TEXT, `subject` TEXT, `accountEmail` TEXT, `body` TEXT, `date` TEXT, `fromAddress` TEXT, `fromName` TEXT, `snoozedTime` INTEGER NOT NULL, `folderName` TEXT NOT NULL, `type` INTEGER NOT NULL, `toAddress` TEXT, `ccAddress` TEXT, `bccAddress` TEXT, `attachFiles` TEXT, `emailServerId` TEXT, `syncWithServerState` INTEGER NOT NULL, PRIMARY KEY(`emailId`, `folderName`))");
        v1.execSQL("CREATE TABLE `Contact` (`email` TEXT NOT NULL, `name` TEXT, PRIMARY KEY(`email`))");
        v1.execSQL("CREATE TABLE `BlackContact` (`primaryKey` TEXT NOT NULL, `blackEmail` TEXT, `accountEmail` TEXT, `dateLong` INTEGER NOT NULL, PRIMARY KEY(`primaryKey`))");
        v1.execSQL("CREATE TABLE `EmailDelete` (`emailDeleteID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `emailId` TEXT, `accountEmail` TEXT, `apiFolder` TEXT, `deleteTime` INTEGER NOT NULL)");
        v1.execSQL("CREATE TABLE `EmailAction` (`emailActionID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `emailId` TEXT NOT NULL, `action` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `isFlagged` INTEGER NOT NULL, `fromFolder` TEXT, `toFolder` TEXT, `createTime` INTEGER NOT NULL, `accountEmail` TEXT)");
        v1.execSQL("CREATE TABLE `Signature` (`accountEmail` TEXT NOT NULL, `signature` TEXT, PRIMARY KEY(`accountEmail`))");
        // One existing mail to show that opening the old file keeps its rows.
        v1.execSQL("INSERT INTO Email (emailId, isUnRead, isFlagged, isContainAttachment, dateLong, subject, snoozedTime, folderName, type, syncWithServerState) VALUES ('old', 0, 0, 0, 1, 'kept', 0, 'INBOX', 1, 0)");
        // Marking the file as version 1 is what makes Room upgrade it when db() first opens it.
        v1.setVersion(1);
        v1.close();

        // The first db() call opens the old file; reading the row back shows its data survived the
        // upgrade.
        assertEquals("kept", io(() -> db().emailDao().getEmail("old", INBOX)).subject);
        Email inline = mail("new", INBOX, ACCOUNT, 2);
        EmailAttachmentFile image = new EmailAttachmentFile();
        image.name = "logo.png";
        inline.inlineFiles.add(image);
        // Storing and reading back an inline file shows the upgraded schema holds the new column.
        io(() -> db().emailDao().insertEmail(inline));
        assertEquals("logo.png", io(() -> db().emailDao().getEmail("new", INBOX)).inlineFiles.get(0).getName());
    }
}
