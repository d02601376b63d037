/*
 * Deletes a stored Email by the pair emailId and folderName taken from the entity, so the same id
 * kept in another folder survives.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.zenrivel.email.data.entity.Email;

class EmailDeletionAdapter extends EntityDeletionOrUpdateAdapter<Email> {

    final EmailDaoImpl database;

    EmailDeletionAdapter(EmailDaoImpl pdatabase, final RoomDatabase __db) {
        super(__db);
        database = pdatabase;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `Email` WHERE `emailId` = ? AND `folderName` = ?";
    }

    @Override
    public void bind(final SupportSQLiteStatement stmt, final Email value) {
        // A null emailId or folderName binds NULL, and since a comparison with NULL is never true
        // in SQL, such an entity deletes nothing.
        if (value.emailId == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.emailId);
        }
        if (value.folderName == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.folderName);
        }
    }
}
