/*
 * Room delete adapter that removes the Signature row whose accountEmail equals the entity's
 * accountEmail.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.zenrivel.email.data.entity.Signature;

class SignatureDeleteAdapter extends EntityDeletionOrUpdateAdapter<Signature> {

    final SignatureDaoImpl owner;

    SignatureDeleteAdapter(SignatureDaoImpl owner, RoomDatabase database) {
        super(database);
        this.owner = owner;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `Signature` WHERE `accountEmail` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Signature value) {
        // A null accountEmail binds NULL, which `=` never matches, so nothing is deleted.
        if (value.accountEmail == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.accountEmail);
        }

    }
}
