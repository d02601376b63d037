/*
 * Supplies Room a reusable DELETE of Email rows by emailId alone, so a matching id is removed from
 * every folder at once; one argument is bound.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

class EmailDeleteByIdStatement extends SharedSQLiteStatement {
    final EmailDaoImpl database;
    EmailDeleteByIdStatement(EmailDaoImpl pdatabase, final RoomDatabase db) {
        super(db);
        database = pdatabase;
    }

    @Override
    public String createQuery() {
        final String _query = "DELETE FROM Email WHERE emailId = ?";
        return _query;
    }
}
