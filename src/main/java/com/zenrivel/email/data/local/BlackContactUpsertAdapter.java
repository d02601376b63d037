/*
 * Room insertion adapter used by BlackContactDaoImpl.insertAll to write BlackContact rows with
 * INSERT OR REPLACE, so a row that conflicts with an existing key replaces it rather than failing
 * the batch.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.zenrivel.email.data.entity.BlackContact;

class BlackContactUpsertAdapter extends EntityInsertionAdapter<BlackContact> {
    final BlackContactDaoImpl owner;

    BlackContactUpsertAdapter(BlackContactDaoImpl owner, RoomDatabase database) {
        super(database);
        this.owner = owner;
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `BlackContact`(`primaryKey`,`blackEmail`,`accountEmail`,`dateLong`) VALUES (?,?,?,?)";
    }

    /**
     * Parameter positions follow the column list in createQuery: 1 primaryKey, 2 blackEmail, 3
     * accountEmail, 4 dateLong. Null strings are bound as SQL NULL, while dateLong is a primitive
     * and is always bound.
     */
    @Override
    public void bind(SupportSQLiteStatement stmt, BlackContact value) {
        if (value.primaryKey == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.primaryKey);
        }
        if (value.blackEmail == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.blackEmail);
        }
        if (value.accountEmail == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.accountEmail);
        }
        stmt.bindLong(4, value.dateLong);
    }
}
