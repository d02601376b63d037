/*
 * Supplies Room a reusable DELETE that removes every Email row of one account in one folder; the
 * caller binds accountEmail as argument 1 and folderName as 2.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

class EmailDeleteByAccountAndFolderStatement extends SharedSQLiteStatement {
    final EmailDaoImpl database;
    EmailDeleteByAccountAndFolderStatement(EmailDaoImpl pdatabase, final RoomDatabase db) {
        super(db);
        database = pdatabase;
    }

    @Override
    public String createQuery() {
        final String _query = "DELETE FROM Email WHERE accountEmail = ? AND folderName = ?";
        return _query;
    }
}
