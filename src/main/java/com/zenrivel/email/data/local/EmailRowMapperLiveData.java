/*
 * Runs a prepared query against the database and publishes the rows as a live list that refreshes
 * after writes. Mapping each row is left to the DAO's cursorToEmail, and an observer registered on
 * the first compute marks the data stale when the Email table changes.
 */
package com.zenrivel.email.data.local;

import android.arch.lifecycle.ComputableLiveData;
import android.database.Cursor;

import com.zenrivel.email.data.entity.Email;

import java.util.ArrayList;
import java.util.List;

import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;

class EmailRowMapperLiveData extends ComputableLiveData<List<Email>> {

    final EmailDaoImpl database;
    final RoomSQLiteQuery query;

    EmailRowMapperLiveData(final EmailDaoImpl pdatabase, final RoomSQLiteQuery pquery) {
        database = pdatabase;
        query = pquery;
    }

    private InvalidationTracker.Observer observer;

    @Override
    protected void finalize() {
        query.release();
    }

    @Override
    protected List<Email> compute() {
        // The observer is added once, on the first compute, so repeated recomputes don't stack
        // duplicate registrations.
        if (observer == null) {
            observer = new EmailRowTableObserver(this, "Email");
            database.__db.getInvalidationTracker().addObserver(observer);
        }
        final Cursor cursor = database.__db.query(query);
        try {
            final List<Email> _result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                _result.add(database.cursorToEmail(cursor));
            }
            return _result;
        } finally {
            cursor.close();
        }
    }
}
