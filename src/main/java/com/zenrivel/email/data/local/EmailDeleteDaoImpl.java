/*
 * Stores pending EmailDelete rows and reads them back per account. Inserts, deletes and the
 * per-account query all run on one RoomDatabase, and each write is wrapped in a transaction that
 * commits only after its statement succeeds. Single-row deletes use either the entity adapter,
 * matching by emailDeleteID, or a shared compiled statement, while deleteByIds builds a fresh IN
 * query sized to its list.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;

import android.database.Cursor;

import com.zenrivel.email.data.entity.EmailDelete;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("unchecked")
public class EmailDeleteDaoImpl implements EmailDeleteDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertAdapter;
    private final EntityDeletionOrUpdateAdapter deleteAdapter;
    private final SharedSQLiteStatement deleteStatement;

    public EmailDeleteDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EmailDeleteInsertAdapter(this, database);
        this.deleteAdapter = new EmailDeleteDeletionAdapter(this, database);
        this.deleteStatement = new EmailDeleteStatement(this, database);
    }

    @Override
    public List<Long> insertAll(List<EmailDelete> emailDeletes) {
        List ids;
        database.beginTransaction();
        try {
            // Returns one row id per element, in input order.
            ids = insertAdapter.insertAndReturnIdsList(emailDeletes);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return ids;
    }

    @Override
    public long insert(EmailDelete emailDelete) {
        database.beginTransaction();
        long insertId;
        try {
            insertId = insertAdapter.insertAndReturnId(emailDelete);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return insertId;
    }

    @Override
    public int delete(EmailDelete emailDelete) {
        database.beginTransaction();
        int deletedCount;
        try {
            // handle returns the number of rows removed, which is 0 when no row has that
            // emailDeleteID.
            deletedCount = deleteAdapter.handle(emailDelete) + 0;
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return deletedCount;
    }

    @Override
    public int deleteByIds(List<Long> emailDeleteIds) {
        // The SQL is built per call because the number of placeholders depends on the list. For
        // example, ids [4, 9, 12] give "DELETE FROM EmailDelete WHERE emailDeleteID IN (?,?,?) "
        // bound as 4, 9, 12.
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM EmailDelete WHERE emailDeleteID IN (");
        StringUtil.appendPlaceholders(builder, emailDeleteIds.size());
        builder.append(") ");
        String sql = builder.toString();
        SupportSQLiteStatement statement = database.compileStatement(sql);
        int index = 1;

        long value;
        // SQLite parameter indexes start at 1, so index advances in the loop header after each id.
        // A null id is bound as NULL, which matches no row.
        for (Iterator iterator = emailDeleteIds.iterator(); iterator.hasNext(); ++index) {
            Long id = (Long) iterator.next();
            if (id == null) {
                statement.bindNull(index);
            } else {
                value = id;
                statement.bindLong(index, value);
            }
        }

        // The statement is compiled and bound before the transaction opens; only the execution is
        // inside it.
        database.beginTransaction();

        int deletedCount;
        try {
            deletedCount = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return deletedCount;
    }

    @Override
    public int deleteById(long emailDeleteId) {
        // The shared statement is reused across calls. It is released in finally so a later call
        // can acquire it again, even after an exception.
        SupportSQLiteStatement statement = deleteStatement.acquire();
        database.beginTransaction();
        int deletedCount;
        try {
            statement.bindLong(1, emailDeleteId);
            deletedCount = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteStatement.release(statement);
        }

        return deletedCount;
    }

    @Override
    public List<EmailDelete> getDeletes(String accountEmail) {
        // LIKE acts as a case-insensitive match for ASCII letters, and any % or _ in the email
        // acts as a wildcard. Results come oldest deleteTime first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM EmailDelete WHERE accountEmail LIKE ? ORDER BY deleteTime ASC ", 1);
        if (accountEmail == null) {
            // Binding NULL makes the LIKE test NULL for every row, so the result is an empty list.
            query.bindNull(1);
        } else {
            query.bindString(1, accountEmail);
        }

        Cursor cursor = database.query(query);

        ArrayList<EmailDelete> result;
        try {
            int emailDeleteIdColumn = cursor.getColumnIndexOrThrow("emailDeleteID");
            int emailIdColumn = cursor.getColumnIndexOrThrow("emailId");
            int accountEmailColumn = cursor.getColumnIndexOrThrow("accountEmail");
            int apiFolderColumn = cursor.getColumnIndexOrThrow("apiFolder");
            int deleteTimeColumn = cursor.getColumnIndexOrThrow("deleteTime");
            ArrayList<EmailDelete> list = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                EmailDelete delete = new EmailDelete();
                delete.emailDeleteID = cursor.getInt(emailDeleteIdColumn);
                delete.emailId = cursor.getString(emailIdColumn);
                delete.accountEmail = cursor.getString(accountEmailColumn);
                delete.apiFolder = cursor.getString(apiFolderColumn);
                delete.deleteTime = cursor.getLong(deleteTimeColumn);
                list.add(delete);
            }

            result = list;
        } finally {
            cursor.close();
            // Returns the query to Room's shared pool; it must not be used after this.
            query.release();
        }

        return result;
    }
}
