/*
 * Turns a BlackContact into the bound arguments of a single INSERT statement, which Room compiles
 * from createQuery and reuses for each insert.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.zenrivel.email.data.entity.BlackContact;

class BlackContactInsertionAdapter extends EntityInsertionAdapter<BlackContact> {
    final BlackContactDaoImpl blackContactDao;

    BlackContactInsertionAdapter(BlackContactDaoImpl blackContactDao, RoomDatabase database) {
        super(database);
        this.blackContactDao = blackContactDao;
    }

    @Override
    public String createQuery() {
        // OR IGNORE makes a row that breaks a uniqueness or key constraint get skipped silently
        // instead of aborting the batch.
        return "INSERT OR IGNORE INTO `BlackContact`(`primaryKey`,`blackEmail`,`accountEmail`,`dateLong`) VALUES (?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, BlackContact contact) {
        // Null strings go through bindNull, as bindString accepts only non-null values. Positions
        // 1 to 4 follow the column order in the query.
        if (contact.primaryKey == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, contact.primaryKey);
        }

        if (contact.blackEmail == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, contact.blackEmail);
        }

        if (contact.accountEmail == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, contact.accountEmail);
        }

        statement.bindLong(4, contact.dateLong);
    }
}
