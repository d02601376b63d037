/*
 * Supplies Room a reusable UPDATE that rewrites only the body and snippet of the Email row
 * matching an emailId and folderName; callers bind the four arguments in that order.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

class EmailBodyUpdateStatement extends SharedSQLiteStatement {
    final EmailDaoImpl database;
    EmailBodyUpdateStatement(EmailDaoImpl pdatabase, final RoomDatabase db) {
        super(db);
        database = pdatabase;
    }

    @Override
    public String createQuery() {
        final String _query = "UPDATE Email SET body = ? , snippet = ? WHERE emailId = ? AND folderName = ?";
        return _query;
    }
}
