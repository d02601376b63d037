/*
 * Supplies Room a reusable DELETE that clears all Email rows stored for one account, across every
 * folder; the caller binds accountEmail as the single argument.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

class EmailDeleteByAccountStatement extends SharedSQLiteStatement {
    final EmailDaoImpl database;
    EmailDeleteByAccountStatement(EmailDaoImpl pdatabase, final RoomDatabase db) {
        super(db);
        database = pdatabase;
    }

    @Override
    public String createQuery() {
        final String _query = "DELETE FROM Email WHERE accountEmail = ?";
        return _query;
    }
}
