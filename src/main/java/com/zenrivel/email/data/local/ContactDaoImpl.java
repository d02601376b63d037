package com.zenrivel.email.data.local;

import a.a.b.b.c_2;
import a.a.b.b.h;
import a.a.b.b.k;

import android.database.Cursor;

import com.zenrivel.email.data.entity.Contact;

import java.util.ArrayList;
import java.util.List;

public class ContactDaoImpl implements ContactDao {

    private final h database;
    private final c_2 contactInsertAdapter;

    public ContactDaoImpl(h database) {
        this.database = database;
        this.contactInsertAdapter = new ContactInsertAdapter(this, database);
    }

    @Override
    public List<Long> insertContacts(List<Contact> contacts) {
        this.database.b();
        List ids;
        try {
            ids = this.contactInsertAdapter.a(contacts);
            this.database.j();
        } finally {
            this.database.d();
        }

        return ids;
    }

    /**
     * Reads every row of the Contact table into Contact objects.
     */
    @Override
    public List<Contact> getAllContacts() {
        final String _sql = "SELECT * FROM Contact";
        final k _statement = k.a(_sql, 0);
        final Cursor _cursor = this.database.a(_statement);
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
                _item.name = _tmpName;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }
}
