/*
 * Stores and reads Account rows through Room. Every write method opens a transaction on the shared
 * RoomDatabase, hands the entity to one of four prebuilt adapters, and marks the transaction
 * successful only after the adapter returns, so a thrown exception rolls the write back and
 * propagates. findAllAccounts instead returns a LiveData that re-runs its query whenever the
 * Account table changes.
 */
package com.zenrivel.email.data.local;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;

import java.util.List;

@SuppressWarnings("unchecked")
public class AccountDaoImpl implements AccountDao {
    /**
     * Package-private so AccountLiveData can run queries and reach the invalidation tracker
     * through this DAO.
     */
    final RoomDatabase database;
    private final EntityInsertionAdapter insertAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    private final EntityDeletionOrUpdateAdapter deleteAdapter;
    private final EntityInsertionAdapter upsertAdapter;

    /**
     * Each adapter is built once here and reused by every call, bound to this DAO and the same
     * database.
     */
    public AccountDaoImpl(RoomDatabase database) {
        this.database = database;
        insertAdapter = new AccountInsertAdapter(this, database);
        updateAdapter = new AccountUpdateAdapter(this, database);
        deleteAdapter = new AccountDeleteAdapter(this, database);
        upsertAdapter = new AccountInsertOrReplaceAdapter(this, database);
    }

    @Override
    public long insertAccount(com.zenrivel.email.data.entity.Account account) {
        database.beginTransaction();
        long rowId;
        try {
            // This is the plain insert path, unlike insert below, which uses the replacing
            // adapter.
            rowId = insertAdapter.insertAndReturnId(account);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return rowId;
    }

    @Override
    public long insert(com.zenrivel.email.data.entity.Account account) {
        // Replaces a stored row with the same accountEmail instead of failing on it.
        database.beginTransaction();
        long rowId;
        try {
            rowId = upsertAdapter.insertAndReturnId(account);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return rowId;
    }

    @Override
    public void updateAccount(com.zenrivel.email.data.entity.Account account) {
        database.beginTransaction();
        try {
            // handle returns the number of affected rows, which this method discards.
            updateAdapter.handle(account);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAccount(com.zenrivel.email.data.entity.Account account) {
        database.beginTransaction();
        try {
            deleteAdapter.handle(account);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<List<com.zenrivel.email.data.entity.Account>> findAllAccounts() {
        // The query takes no arguments. AccountLiveData releases it when that object is finalized,
        // not this method.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Account", 0);
        return new AccountLiveData(this, query).getLiveData();
    }
}
