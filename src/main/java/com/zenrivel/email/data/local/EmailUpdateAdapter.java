/*
 * Overwrites every column of an existing Email row with the entity's values, finding the row by
 * the entity's emailId and folderName. bind fills the 22 SET placeholders in column order, then
 * repeats emailId and folderName for the two WHERE placeholders, so the key names the same row
 * before and after.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.zenrivel.email.data.entity.Email;

class EmailUpdateAdapter extends EntityDeletionOrUpdateAdapter<Email> {

    final EmailDaoImpl database;

    EmailUpdateAdapter(EmailDaoImpl pdatabase, final RoomDatabase __db) {
        super(__db);
        database = pdatabase;
    }

    @Override
    public String createQuery() {
        // UPDATE OR ABORT makes a constraint violation stop this statement with an error and undo
        // its changes; when no row matches the WHERE pair, nothing changes and no error is raised.
        return "UPDATE OR ABORT `Email` SET `emailId` = ?,`isUnRead` = ?,`isFlagged` = ?,`isContainAttachment` = ?,`dateLong` = ?,`snippet` = ?,`subject` = ?,`accountEmail` = ?,`body` = ?,`date` = ?,`fromAddress` = ?,`fromName` = ?,`snoozedTime` = ?,`folderName` = ?,`type` = ?,`toAddress` = ?,`ccAddress` = ?,`bccAddress` = ?,`attachFiles` = ?,`inlineFiles` = ?,`emailServerId` = ?,`syncWithServerState` = ? WHERE `emailId` = ? AND `folderName` = ?";
    }

    @Override
    public void bind(final SupportSQLiteStatement stmt, final Email value) {
        // Indexes 1 to 22 follow the SET list in order and must stay aligned with it; 23 and 24
        // belong to the WHERE clause.
        if (value.emailId == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.emailId);
        }
        final int _tmp;
        // Booleans are stored as 1 or 0, e.g. isUnRead false is bound as 0.
        _tmp = value.isUnRead ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isFlagged ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isContainAttachment ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        stmt.bindLong(5, value.dateLong);
        if (value.snippet == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.snippet);
        }
        if (value.subject == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.subject);
        }
        if (value.accountEmail == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, value.accountEmail);
        }
        if (value.body == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9, value.body);
        }
        if (value.date == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindString(10, value.date);
        }
        if (value.fromAddress == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindString(11, value.fromAddress);
        }
        if (value.fromName == null) {
            stmt.bindNull(12);
        } else {
            stmt.bindString(12, value.fromName);
        }
        stmt.bindLong(13, value.snoozedTime);
        if (value.folderName == null) {
            stmt.bindNull(14);
        } else {
            stmt.bindString(14, value.folderName);
        }
        stmt.bindLong(15, value.type);
        final String _tmp_3;
        // Contact and file lists are rewritten as JSON through the converters; null results become
        // SQL NULL, clearing the stored value.
        _tmp_3 = ContactConverter.toJson(value.toAddress);
        if (_tmp_3 == null) {
            stmt.bindNull(16);
        } else {
            stmt.bindString(16, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = ContactConverter.toJson(value.ccAddress);
        if (_tmp_4 == null) {
            stmt.bindNull(17);
        } else {
            stmt.bindString(17, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = ContactConverter.toJson(value.bccAddress);
        if (_tmp_5 == null) {
            stmt.bindNull(18);
        } else {
            stmt.bindString(18, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = EmailAttachmentFileConverter.toJson(value.attachFiles);
        if (_tmp_6 == null) {
            stmt.bindNull(19);
        } else {
            stmt.bindString(19, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = EmailAttachmentFileConverter.toJson(value.inlineFiles);
        if (_tmp_7 == null) {
            stmt.bindNull(20);
        } else {
            stmt.bindString(20, _tmp_7);
        }
        if (value.emailServerId == null) {
            stmt.bindNull(21);
        } else {
            stmt.bindString(21, value.emailServerId);
        }
        // syncWithServerState is the last SET value, so the WHERE bindings must follow it at 23
        // and 24.
        stmt.bindLong(22, value.syncWithServerState);
        // The WHERE pair reuses the entity's own emailId and folderName, so this adapter can't
        // move a message to another folder: changing folderName on the entity makes the lookup
        // miss the old row. A null id binds NULL, which matches no row.
        if (value.emailId == null) {
            stmt.bindNull(23);
        } else {
            stmt.bindString(23, value.emailId);
        }
        if (value.folderName == null) {
            stmt.bindNull(24);
        } else {
            stmt.bindString(24, value.folderName);
        }
    }
}
