/*
 * Supplies Room a reusable DELETE of every Email row whose type column equals 2; the value is
 * fixed in the SQL, so nothing is bound before running it.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

class EmailDeleteByTypeStatement extends SharedSQLiteStatement {
    final EmailDaoImpl database;
    EmailDeleteByTypeStatement(EmailDaoImpl pdatabase, final RoomDatabase db) {
        super(db);
        database = pdatabase;
    }

    @Override
    public String createQuery() {
        final String _query = "DELETE FROM Email WHERE type = 2";
        return _query;
    }
}
