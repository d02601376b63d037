/*
 * Room delete adapter that removes a BlackContact row matched on its primaryKey;
 * BlackContactDaoImpl.deleteAll applies it to each entity of its list.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.zenrivel.email.data.entity.BlackContact;

class BlackContactDeleteAdapter extends EntityDeletionOrUpdateAdapter<BlackContact> {
    final BlackContactDaoImpl owner;

    BlackContactDeleteAdapter(BlackContactDaoImpl owner, RoomDatabase database) {
        super(database);
        this.owner = owner;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `BlackContact` WHERE `primaryKey` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, BlackContact value) {
        // A null primaryKey binds NULL, and `= NULL` matches no row, so such a contact deletes
        // nothing and adds 0 to the count.
        if (value.primaryKey == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.primaryKey);
        }
    }
}
