/*
 * Room delete adapter that removes an EmailAction row by its numeric emailActionID.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.zenrivel.email.data.entity.EmailAction;

class EmailActionDeleteAdapter extends EntityDeletionOrUpdateAdapter<EmailAction> {

    final EmailActionDaoImpl owner;

    EmailActionDeleteAdapter(EmailActionDaoImpl owner, RoomDatabase database) {
        super(database);
        this.owner = owner;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `EmailAction` WHERE `emailActionID` = ?";
    }

    /**
     * emailActionID is a primitive long, so it is always bound and never NULL.
     */
    @Override
    public void bind(SupportSQLiteStatement stmt, EmailAction value) {
        stmt.bindLong(1, value.emailActionID);
    }
}
