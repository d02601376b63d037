/*
 * Supplies the delete-by-primary-key statement used by EmailDeleteDaoImpl.delete. Room compiles it
 * once and binds each entity's emailDeleteID as the single argument.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.zenrivel.email.data.entity.EmailDelete;

class EmailDeleteDeletionAdapter extends EntityDeletionOrUpdateAdapter<EmailDelete> {
    final EmailDeleteDaoImpl emailDeleteDao;

    EmailDeleteDeletionAdapter(EmailDeleteDaoImpl emailDeleteDao, RoomDatabase database) {
        super(database);
        this.emailDeleteDao = emailDeleteDao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `EmailDelete` WHERE `emailDeleteID` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, EmailDelete emailDelete) {
        // The int id is widened to long for binding; no other field is used to match.
        statement.bindLong(1, (long) emailDelete.emailDeleteID);
    }
}
