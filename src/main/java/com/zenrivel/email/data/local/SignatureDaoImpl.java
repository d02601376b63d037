/*
 * Room-backed SignatureDao that builds upsert, insert, delete and update adapters plus a shared
 * update statement against one database. insertSignature uses the upsert adapter inside a
 * transaction, so a signature whose key already exists replaces the stored one.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

import com.zenrivel.email.data.entity.Signature;

public class SignatureDaoImpl implements SignatureDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter signatureUpsertAdapter;

    private final EntityInsertionAdapter signatureInsertAdapter;

    private final EntityDeletionOrUpdateAdapter signatureDeleteAdapter;

    private final EntityDeletionOrUpdateAdapter signatureUpdateAdapter;

    private final SharedSQLiteStatement signatureUpdateQuery;

    public SignatureDaoImpl(RoomDatabase database) {
        this.database = database;
        this.signatureUpsertAdapter = new SignatureUpsertAdapter(this, database);
        this.signatureInsertAdapter = new SignatureInsertAdapter(this, database);
        this.signatureDeleteAdapter = new SignatureDeleteAdapter(this, database);
        this.signatureUpdateAdapter = new SignatureUpdateAdapter(this, database);
        this.signatureUpdateQuery = new SignatureUpdateQuery(this, database);
    }

    /**
     * Returns the row id SQLite assigns to the written row. If the insert throws, endTransaction
     * runs without setTransactionSuccessful and the write is rolled back.
     */
    @Override
    public long insertSignature(Signature signature) {
        this.database.beginTransaction();

        long id;
        try {
            id = this.signatureUpsertAdapter.insertAndReturnId(signature);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return id;
    }

}
