/*
 * Room insertion adapter that writes every column of an EmailAction with INSERT OR REPLACE, so a
 * row with an existing emailActionID is overwritten.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.zenrivel.email.data.entity.EmailAction;

class EmailActionInsertAdapter extends EntityInsertionAdapter<EmailAction> {

    final EmailActionDaoImpl owner;

    EmailActionInsertAdapter(EmailActionDaoImpl owner, RoomDatabase database) {
        super(database);
        this.owner = owner;
    }

    /**
     * nullif(?, 0) turns an id of 0 into NULL; for an integer primary key SQLite then assigns a
     * fresh row id, so an action built without an id gets a new row instead of replacing row 0.
     */
    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `EmailAction`(`emailActionID`,`emailId`,`action`,`isRead`,`isFlagged`,`fromFolder`,`toFolder`,`createTime`,`accountEmail`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
    }

    /**
     * Positions follow createQuery's column list. The booleans are stored as 1 or 0, so isRead
     * true binds 1. The long fields are always bound, while the string fields may bind NULL.
     */
    @Override
    public void bind(SupportSQLiteStatement stmt, EmailAction value) {
        stmt.bindLong(1, value.emailActionID);
        if (value.emailId == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.emailId);
        }
        stmt.bindLong(3, value.action);
        stmt.bindLong(4, (long)(value.isRead ? 1 : 0));
        stmt.bindLong(5, (long)(value.isFlagged ? 1 : 0));
        if (value.fromFolder == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.fromFolder);
        }
        if (value.toFolder == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.toFolder);
        }
        stmt.bindLong(8, value.createTime);
        if (value.accountEmail == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9, value.accountEmail);
        }
    }
}
