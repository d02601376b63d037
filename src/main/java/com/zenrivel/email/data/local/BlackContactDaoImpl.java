/*
 * Stores, removes and reads BlackContact rows through Room, with every call working on the
 * RoomDatabase passed to the constructor. Writes go through adapter objects that own the SQL text
 * and the binding of entity fields. Each bulk write is wrapped in one transaction, so a batch
 * commits as a whole. Reads build a RoomSQLiteQuery, walk the cursor and map each row to a
 * BlackContact by column name.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;

import android.database.Cursor;

import com.zenrivel.email.data.entity.BlackContact;

import java.util.ArrayList;
import java.util.List;

public class BlackContactDaoImpl implements BlackContactDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter blackContactInsertOrAbortAdapter;

    private final EntityInsertionAdapter blackContactUpsertAdapter;

    private final EntityDeletionOrUpdateAdapter blackContactDeleteAdapter;

    /**
     * All three adapters are built against the same database as the DAO, so their statements run
     * inside the transactions the methods below open.
     */
    public BlackContactDaoImpl(RoomDatabase database) {
        this.database = database;
        this.blackContactInsertOrAbortAdapter = new BlackContactInsertionAdapter(this, database);
        this.blackContactUpsertAdapter = new BlackContactUpsertAdapter(this, database);
        this.blackContactDeleteAdapter = new BlackContactDeleteAdapter(this, database);
    }

    /**
     * Upserts every contact in list order and returns the row id SQLite gives each one, in the
     * same order. If any insert throws, setTransactionSuccessful is skipped and endTransaction
     * rolls the whole batch back, so no partial list is stored.
     */
    @Override
    public List<Long> insertAll(List<BlackContact> emailActions) {
        this.database.beginTransaction();
        List ids;
        try {
            ids = this.blackContactUpsertAdapter.insertAndReturnIdsList(emailActions);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return ids;
    }

    /**
     * Deletes each contact by its primaryKey and returns the number of rows removed, summed over
     * the list; a contact with no matching row adds 0. The return inside try runs before finally,
     * so the count reaches the caller only after endTransaction has committed.
     */
    @Override
    public int deleteAll(List<BlackContact> blackContacts) {
        int count = 0;
        this.database.beginTransaction();
        try {
            count += this.blackContactDeleteAdapter.handleMultiple(blackContacts);
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the contacts stored for one account as a new list, empty when nothing matches. LIKE
     * compares ignoring ASCII case and treats % and _ in the bound text as wildcards, so it can
     * match more than one account string.
     */
    @Override
    public List<BlackContact> getBlackContacts(String accountEmail) {
        final String _sql = "SELECT * FROM BlackContact WHERE accountEmail LIKE ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null account binds NULL, and LIKE NULL is never true in SQLite, so the result is an
        // empty list.
        if (accountEmail == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, accountEmail);
        }
        final Cursor _cursor = this.database.query(_statement);
        try {
            // Columns are looked up by name once before the loop; getColumnIndexOrThrow fails at
            // once if the result lacks one.
            final int _cursorIndexOfPrimaryKey = _cursor.getColumnIndexOrThrow("primaryKey");
            final int _cursorIndexOfBlackEmail = _cursor.getColumnIndexOrThrow("blackEmail");
            final int _cursorIndexOfAccountEmail = _cursor.getColumnIndexOrThrow("accountEmail");
            final int _cursorIndexOfDateLong = _cursor.getColumnIndexOrThrow("dateLong");
            final List<BlackContact> _result = new ArrayList<BlackContact>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpBlackEmail;
                _tmpBlackEmail = _cursor.getString(_cursorIndexOfBlackEmail);
                final String _tmpAccountEmail;
                _tmpAccountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
                final long _tmpDateLong;
                _tmpDateLong = _cursor.getLong(_cursorIndexOfDateLong);
                final BlackContact _item;
                _item = new BlackContact(_tmpBlackEmail, _tmpAccountEmail, _tmpDateLong);
                final String _tmpPrimaryKey;
                _tmpPrimaryKey = _cursor.getString(_cursorIndexOfPrimaryKey);
                // primaryKey is not a constructor argument, so it is copied onto the object after
                // creation; deleteAll relies on it being set.
                _item.primaryKey = _tmpPrimaryKey;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the statement in finally returns the pooled
            // RoomSQLiteQuery even when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
