/*
 * Room-backed ContactDao working on the RoomDatabase given to the constructor. insertContacts
 * writes a batch of Contact rows in one transaction through ContactInsertAdapter. getAllContacts
 * reads the whole table with no filter or ordering clause.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;

import android.database.Cursor;

import com.zenrivel.email.data.entity.Contact;

import java.util.ArrayList;
import java.util.List;

public class ContactDaoImpl implements ContactDao {

    private final RoomDatabase database;
    private final EntityInsertionAdapter contactInsertAdapter;

    public ContactDaoImpl(RoomDatabase database) {
        this.database = database;
        this.contactInsertAdapter = new ContactInsertAdapter(this, database);
    }

    /**
     * Returns the row ids in the order of the input list. An exception from any insert skips
     * setTransactionSuccessful, so endTransaction rolls back every row of the batch.
     */
    @Override
    public List<Long> insertContacts(List<Contact> contacts) {
        this.database.beginTransaction();
        List ids;
        try {
            ids = this.contactInsertAdapter.insertAndReturnIdsList(contacts);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return ids;
    }

    /**
     * Reads every row of the Contact table into Contact objects.
     */
    @Override
    public List<Contact> getAllContacts() {
        // With no ORDER BY, the order of the returned contacts is whatever SQLite yields; an empty
        // table gives an empty list. Zero bind arguments are acquired because the query has no
        // placeholders.
        final String _sql = "SELECT * FROM Contact";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = this.database.query(_statement);
        try {
            final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpEmail;
                _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                final Contact _item;
                _item = new Contact(_tmpEmail);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                // name is not passed to the constructor and is set afterwards; it is null when the
                // stored column is NULL.
                _item.name = _tmpName;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
