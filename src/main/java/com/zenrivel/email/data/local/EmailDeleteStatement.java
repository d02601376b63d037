/*
 * Holds the delete-by-id SQL that Room compiles once and lends out through acquire and release.
 * EmailDeleteDaoImpl.deleteById uses it with the id bound at position 1.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

class EmailDeleteStatement extends SharedSQLiteStatement {
    final EmailDeleteDaoImpl emailDeleteDao;

    EmailDeleteStatement(EmailDeleteDaoImpl emailDeleteDao, RoomDatabase database) {
        super(database);
        this.emailDeleteDao = emailDeleteDao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM EmailDelete WHERE emailDeleteID = ? ";
    }
}
