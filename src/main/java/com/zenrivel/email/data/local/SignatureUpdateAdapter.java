/*
 * Room update adapter that rewrites the Signature row found by accountEmail and aborts on a
 * constraint conflict.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.zenrivel.email.data.entity.Signature;

class SignatureUpdateAdapter extends EntityDeletionOrUpdateAdapter<Signature> {

    final SignatureDaoImpl owner;

    SignatureUpdateAdapter(SignatureDaoImpl owner, RoomDatabase database) {
        super(database);
        this.owner = owner;
    }

    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `Signature` SET `accountEmail` = ?,`signature` = ? WHERE `accountEmail` = ?";
    }

    /**
     * accountEmail is bound both as the new value and as the WHERE key. This adapter can therefore
     * change the signature text but never move a row to another account. A null accountEmail
     * matches no row.
     */
    @Override
    public void bind(SupportSQLiteStatement stmt, Signature value) {
        if (value.accountEmail == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.accountEmail);
        }
        if (value.signature == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.signature);
        }
        if (value.accountEmail == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.accountEmail);
        }
    }
}
