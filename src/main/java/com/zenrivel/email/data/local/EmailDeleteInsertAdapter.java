/*
 * Writes an EmailDelete record into its table through Room, replacing any existing row that
 * conflicts with the new one on a key. bind fills the five placeholders in the column order of the
 * INSERT, so both methods must change together.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.zenrivel.email.data.entity.EmailDelete;

class EmailDeleteInsertAdapter extends EntityInsertionAdapter<EmailDelete> {
    private final EmailDeleteDaoImpl emailDeleteDaoImpl;

    EmailDeleteInsertAdapter(EmailDeleteDaoImpl emailDeleteDaoImpl, RoomDatabase sAppDatabase) {
        super(sAppDatabase);
        this.emailDeleteDaoImpl = emailDeleteDaoImpl;
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL. For example, emailDeleteID 0 is inserted as
        // NULL, while 42 is inserted as 42 and replaces a row it conflicts with.
        return "INSERT OR REPLACE INTO `EmailDelete`(`emailDeleteID`,"
                + "`emailId`,`accountEmail`,`apiFolder`,`deleteTime`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, EmailDelete emailDelete) {
        // The id is a primitive long, so 0 is the value that counts as "no id" for the nullif
        // above.
        statement.bindLong(1, emailDelete.emailDeleteID);
        if (emailDelete.emailId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, emailDelete.emailId);
        }
        if (emailDelete.accountEmail == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, emailDelete.accountEmail);
        }
        if (emailDelete.apiFolder == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, emailDelete.apiFolder);
        }
        statement.bindLong(5, emailDelete.deleteTime);
    }
}
