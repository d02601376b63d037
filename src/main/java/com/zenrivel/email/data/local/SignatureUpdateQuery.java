/*
 * Reusable Room statement that sets the signature text of one account's row; callers bind the new
 * text to placeholder 1 and the accountEmail to placeholder 2 before executing.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

class SignatureUpdateQuery extends SharedSQLiteStatement {
    final SignatureDaoImpl owner;

    SignatureUpdateQuery(SignatureDaoImpl owner, RoomDatabase database) {
        super(database);
        this.owner = owner;
    }

    @Override
    public String createQuery() {
        return "UPDATE Signature SET signature = ? WHERE accountEmail = ?";
    }
}
