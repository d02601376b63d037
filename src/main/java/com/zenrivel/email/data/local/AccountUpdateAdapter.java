/*
 * Maps an Account onto a Room UPDATE statement that rewrites every stored column of the row whose
 * accountEmail matches the account's own email. Room gets the SQL from createQuery and fills it
 * through bind for each entity, so the placeholder indices in bind must follow the column order of
 * the query exactly. Adding, removing or reordering a column means changing both methods together.
 * With OR ABORT, a constraint violation aborts the statement and undoes its changes.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.zenrivel.email.data.entity.Account;

class AccountUpdateAdapter extends EntityDeletionOrUpdateAdapter<Account> {
    private final AccountDaoImpl accountDaoImpl;

    /**
     * The RoomDatabase goes to the base class, which uses it to compile and reuse the statement;
     * the DAO reference is only kept in a field.
     */
    AccountUpdateAdapter(AccountDaoImpl database, RoomDatabase sAppDatabase) {
        super(sAppDatabase);
        this.accountDaoImpl = database;
    }

    @Override
    public String createQuery() {
        // Fifteen SET placeholders followed by one WHERE placeholder make sixteen in all. The
        // email is both set and used as the key, so the row is found by the account's current
        // email and that column keeps the same value.
        return "UPDATE OR ABORT `Account` SET `accountEmail` = ?,"
                + "`accountType` = ?,"
                + "`signedInTime` = ?,"
                + "`fullName` = ?,"
                + "`firstName` = ?,"
                + "`lastName` = ?,"
                + "`thumbnailUrl` = ?,"
                + "`password` = ?,"
                + "`signature` = ?,"
                + "`folderNameInbox` = ?,"
                + "`folderNameSent` = ?,"
                + "`folderNameDraft` = ?,"
                + "`folderNameSpam` = ?,"
                + "`folderNameTrash` = ?,"
                + "`listAnotherFolder` = ? WHERE `accountEmail` = ?";
    }


    @Override
    public void bind(SupportSQLiteStatement statement, Account account) {
        // bindString does not take null, so each nullable text column binds SQL NULL explicitly
        // instead; the same pattern repeats for every text column below.
        if (account.getAccountEmail() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, account.getAccountEmail());
        }
        // Account type and sign-in time are primitives bound as longs, so they are never NULL in
        // the row.
        statement.bindLong(2, account.getAccountType());
        statement.bindLong(3, account.signedInTime);
        if (account.getFullName() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, account.getFullName());
        }
        if (account.getFirstName() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, account.getFirstName());
        }
        if (account.getLastName() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, account.getLastName());
        }
        if (account.getThumbnailUrl() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, account.getThumbnailUrl());
        }
        if (account.getPassword() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, account.getPassword());
        }
        if (account.getSignature() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, account.getSignature());
        }
        if (account.getFolderNameInbox() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, account.getFolderNameInbox());
        }
        if (account.getFolderNameSent() == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, account.getFolderNameSent());
        }
        if (account.getFolderNameDraft() == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, account.getFolderNameDraft());
        }
        if (account.getFolderNameSpam() == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, account.getFolderNameSpam());
        }
        if (account.getFolderNameTrash() == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, account.getFolderNameTrash());
        }
        String _tmp;
        // The extra folder list is stored as one JSON text column; if the converter returns null,
        // the column is set to NULL.
        _tmp = EmailFolderConverter.toJson(account.listAnotherFolder);
        if (_tmp == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, _tmp);
        }
        // parameter 16 is the key of the WHERE clause
        if (account.getAccountEmail() == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, account.getAccountEmail());
        }
    }


}
