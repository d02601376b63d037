/*
 * Reusable Room statement that deletes one EmailAction row by emailActionID; the caller binds the
 * id to the single placeholder, executes it and releases it back to the SharedSQLiteStatement.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

class EmailActionDeleteQuery extends SharedSQLiteStatement {

    final EmailActionDaoImpl owner;

    EmailActionDeleteQuery(EmailActionDaoImpl owner, RoomDatabase database) {
        super(database);
        this.owner = owner;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM EmailAction WHERE emailActionID = ? ";
    }
}
