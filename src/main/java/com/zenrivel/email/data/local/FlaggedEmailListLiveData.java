/*
 * Runs a caller-supplied query and exposes the resulting Email rows as live data that refreshes
 * when the Email table changes. The first compute registers an EmailQueryObserver for the Email
 * table with Room's invalidation tracker. Each run then reads 16 named columns from the cursor
 * into a new Email per row. Invalidation triggers another compute with the same query, and
 * finalize releases it.
 */
package com.zenrivel.email.data.local;

import android.arch.lifecycle.ComputableLiveData;
import android.database.Cursor;

import com.zenrivel.email.data.entity.Email;

import java.util.ArrayList;
import java.util.List;

import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;

class FlaggedEmailListLiveData extends ComputableLiveData<List<Email>> {

    /**
     * Gives access to the DAO's __db, used for both the query and the invalidation tracker.
     */
    final EmailDaoImpl database;
    /**
     * Held for the object's lifetime because every recompute runs it again with the same bindings.
     */
    final RoomSQLiteQuery query;

    FlaggedEmailListLiveData(final EmailDaoImpl pdatabase, final RoomSQLiteQuery pquery) {
        database = pdatabase;
        query = pquery;
    }

    private InvalidationTracker.Observer observer;

    @Override
    protected void finalize() {
        // Hands the query back through release when this object is collected; it should not run
        // after that.
        query.release();
    }

    @Override
    protected List<Email> compute() {
        // Subscribing only when observer is null keeps repeat computes from adding the same
        // tracker registration again.
        if (observer == null) {
            observer = new EmailQueryObserver(this, "Email");
            database.__db.getInvalidationTracker().addObserver(observer);

        }
        final Cursor cursor = database.__db.query(query);
        try {
            // Each index comes from the column name, so column order in the SELECT doesn't matter,
            // but a missing column makes getColumnIndexOrThrow throw.
            final int emailIdIndex = cursor.getColumnIndexOrThrow("emailId");
            final int isUnReadIndex = cursor.getColumnIndexOrThrow("isUnRead");
            final int isFlaggedIndex = cursor.getColumnIndexOrThrow("isFlagged");
            final int isContainAttachmentIndex = cursor.getColumnIndexOrThrow("isContainAttachment");
            final int folderNameIndex = cursor.getColumnIndexOrThrow("folderName");
            final int dateLongIndex = cursor.getColumnIndexOrThrow("dateLong");
            final int dateIndex = cursor.getColumnIndexOrThrow("date");
            final int snippetIndex = cursor.getColumnIndexOrThrow("snippet");
            final int subjectIndex = cursor.getColumnIndexOrThrow("subject");
            final int accountEmailIndex = cursor.getColumnIndexOrThrow("accountEmail");
            final int fromAddressIndex = cursor.getColumnIndexOrThrow("fromAddress");
            final int fromNameIndex = cursor.getColumnIndexOrThrow("fromName");
            final int toAddressIndex = cursor.getColumnIndexOrThrow("toAddress");
            final int typeIndex = cursor.getColumnIndexOrThrow("type");
            final int syncWithServerStateIndex = cursor.getColumnIndexOrThrow("syncWithServerState");
            final int snoozedTimeIndex = cursor.getColumnIndexOrThrow("snoozedTime");
            // An empty cursor yields an empty list rather than null.
            final List<Email> _result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final String _tmpEmailId;
                _tmpEmailId = cursor.getString(emailIdIndex);
                // Only the columns looked up above are copied; body, cc and bcc recipients, file
                // lists and emailServerId are left as the Email constructor sets them.
                final Email _item = new Email(_tmpEmailId);
                final boolean _tmpIsUnRead;
                final int _tmp;
                _tmp = cursor.getInt(isUnReadIndex);
                // Integers map to booleans by testing for nonzero, so 1 gives true and 0 gives
                // false.
                _tmpIsUnRead = _tmp != 0;
                _item.isUnRead = _tmpIsUnRead;
                final boolean _tmpIsFlagged;
                final int _tmp_1;
                _tmp_1 = cursor.getInt(isFlaggedIndex);
                _tmpIsFlagged = _tmp_1 != 0;
                _item.isFlagged = _tmpIsFlagged;
                final boolean _tmpIsContainAttachment;
                final int _tmp_2;
                _tmp_2 = cursor.getInt(isContainAttachmentIndex);
                _tmpIsContainAttachment = _tmp_2 != 0;
                _item.isContainAttachment = _tmpIsContainAttachment;
                final String _tmpFolderName;
                _tmpFolderName = cursor.getString(folderNameIndex);
                _item.folderName = _tmpFolderName;
                final long _tmpDateLong;
                _tmpDateLong = cursor.getLong(dateLongIndex);
                _item.dateLong = _tmpDateLong;
                final String _tmpDate;
                _tmpDate = cursor.getString(dateIndex);
                _item.date = _tmpDate;
                final String _tmpSnippet;
                _tmpSnippet = cursor.getString(snippetIndex);
                _item.snippet = _tmpSnippet;
                final String _tmpSubject;
                _tmpSubject = cursor.getString(subjectIndex);
                _item.subject = _tmpSubject;
                final String _tmpAccountEmail;
                _tmpAccountEmail = cursor.getString(accountEmailIndex);
                _item.accountEmail = _tmpAccountEmail;
                final String _tmpFromAddress;
                _tmpFromAddress = cursor.getString(fromAddressIndex);
                _item.fromAddress = _tmpFromAddress;
                final String _tmpFromName;
                _tmpFromName = cursor.getString(fromNameIndex);
                _item.fromName = _tmpFromName;
                final String _tmp_3;
                _tmp_3 = cursor.getString(toAddressIndex);
                // toAddress is stored as JSON and converted back to a contact list by
                // ContactConverter.
                _item.toAddress = ContactConverter.toContactList(_tmp_3);
                final int _tmpType;
                _tmpType = cursor.getInt(typeIndex);
                _item.type = _tmpType;
                final int _tmpSyncWithServerState;
                _tmpSyncWithServerState = cursor.getInt(syncWithServerStateIndex);
                _item.syncWithServerState = _tmpSyncWithServerState;
                final long _tmpSnoozedTime;
                _tmpSnoozedTime = cursor.getLong(snoozedTimeIndex);
                _item.snoozedTime = _tmpSnoozedTime;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing in finally frees the cursor whether the mapping finished or threw.
            cursor.close();
        }
    }
}
