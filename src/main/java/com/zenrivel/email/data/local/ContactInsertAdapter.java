/*
 * Room insertion adapter that writes a Contact's email and name with INSERT OR REPLACE, so a
 * contact whose key already exists overwrites the old row instead of aborting ContactDaoImpl's
 * batch.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.zenrivel.email.data.entity.Contact;

class ContactInsertAdapter extends EntityInsertionAdapter<Contact> {

    final ContactDaoImpl owner;

    ContactInsertAdapter(ContactDaoImpl owner, RoomDatabase database) {
        super(database);
        this.owner = owner;
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `Contact`(`email`,`name`) VALUES (?,?)";
    }

    /**
     * Binds email to position 1 and name to 2, turning null fields into SQL NULL.
     */
    @Override
    public void bind(SupportSQLiteStatement stmt, Contact value) {
        if (value.email == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.email);
        }
        if (value.name == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.name);
        }
    }
}
