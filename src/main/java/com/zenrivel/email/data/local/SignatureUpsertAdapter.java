/*
 * Room insertion adapter used by SignatureDaoImpl.insertSignature. With INSERT OR REPLACE, writing
 * a signature whose accountEmail conflicts with a stored key replaces the old row.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.zenrivel.email.data.entity.Signature;

class SignatureUpsertAdapter extends EntityInsertionAdapter<Signature> {

    final SignatureDaoImpl owner;

    SignatureUpsertAdapter(SignatureDaoImpl owner, RoomDatabase database) {
        super(database);
        this.owner = owner;
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `Signature`(`accountEmail`,`signature`) VALUES (?,?)";
    }

    /**
     * Binds accountEmail to position 1 and signature to 2, in createQuery's column order, with
     * nulls bound as SQL NULL.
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
    }
}
