package com.zenrivel.email.data.local;

import a.a.b.b.b_2;
import a.a.b.b.c_2;
import a.a.b.b.h;
import a.a.b.b.k;

import android.database.Cursor;

import com.zenrivel.email.data.entity.BlackContact;

import java.util.ArrayList;
import java.util.List;

public class BlackContactDaoImpl implements BlackContactDao {
    private final h database;

    private final c_2 blackContactInsertOrAbortAdapter;

    private final c_2 blackContactUpsertAdapter;

    private final b_2 blackContactDeleteAdapter;

    public BlackContactDaoImpl(h database) {
        this.database = database;
        this.blackContactInsertOrAbortAdapter = new BlackContactInsertionAdapter(this, database);
        this.blackContactUpsertAdapter = new BlackContactUpsertAdapter(this, database);
        this.blackContactDeleteAdapter = new BlackContactDeleteAdapter(this, database);
    }

    @Override
    public List<Long> insertAll(List<BlackContact> emailActions) {
        this.database.b();
        List ids;
        try {
            ids = this.blackContactUpsertAdapter.a(emailActions);
            this.database.j();
        } finally {
            this.database.d();
        }

        return ids;
    }

    @Override
    public int deleteAll(List<BlackContact> blackContacts) {
        int count = 0;
        this.database.b();
        try {
            count += this.blackContactDeleteAdapter.a(blackContacts);
            this.database.j();
            return count;
        } finally {
            this.database.d();
        }
    }

    @Override
    public List<BlackContact> getBlackContacts(String accountEmail) {
        final String _sql = "SELECT * FROM BlackContact WHERE accountEmail LIKE ?";
        final k _statement = k.a(_sql, 1);
        if (accountEmail == null) {
            _statement.a(1);
        } else {
            _statement.a(1, accountEmail);
        }
        final Cursor _cursor = this.database.a(_statement);
        try {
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
                _item.primaryKey = _tmpPrimaryKey;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }
}
