/*
 * Stores, deletes and lists EmailAction rows in a Room database, keyed by a numeric emailActionID
 * and scoped by accountEmail. Writes go through an insertion adapter or compiled SQL statements.
 * Each write runs inside its own transaction, which is committed only when the step finishes
 * without throwing. Reads bind their arguments to a pooled query and map each cursor row to an
 * object. They then close the cursor and release the query in a finally block.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;

import android.database.Cursor;

import com.zenrivel.email.data.entity.EmailAction;

import java.util.ArrayList;
import java.util.List;

public class EmailActionDaoImpl implements EmailActionDao {

  private final RoomDatabase database;

  private final EntityInsertionAdapter insertAdapter;

  private final EntityDeletionOrUpdateAdapter deleteAdapter;

  /**
   * Shared DELETE reused across deleteById calls; each acquire must be paired with a release.
   */
  private final SharedSQLiteStatement deleteByIdStatement;

  public EmailActionDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EmailActionInsertAdapter(this, database);
    this.deleteAdapter = new EmailActionDeleteAdapter(this, database);
    this.deleteByIdStatement = new EmailActionDeleteQuery(this, database);
  }

  @Override
  public long insert(EmailAction item) {
    // Inside a transaction, so a throw during the insert commits nothing; the result is the new
    // row id.
    database.beginTransaction();
    try {
      long _result = insertAdapter.insertAndReturnId(item);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int deleteByIds(List<Long> emailActionIds) {
    // Builds the SQL with one placeholder per id, so three ids give "IN (?,?,?)". Because that
    // count varies, the statement is compiled fresh on each call.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM EmailAction WHERE emailActionID IN (");
    final int _inputSize = emailActionIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : emailActionIds) {
      // A null id binds SQL NULL, which never equals a stored id inside IN, so it deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Binding is done before the transaction opens; the result is the number of rows deleted.
    database.beginTransaction();
    try {
      int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<EmailAction> items) {
    // All inserts share one transaction, so if any item fails none of them stay; the ids come back
    // in item order.
    database.beginTransaction();
    try {
      List<Long> _result = insertAdapter.insertAndReturnIdsList(items);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int deleteById(long uniqueId) {
    // Acquired before the transaction and released in finally after it ends, so the statement
    // returns to the pool even on failure.
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    database.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, uniqueId);
      int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      deleteByIdStatement.release(_stmt);
    }
  }

  @Override
  public List<EmailAction> getActions(String accountEmail) {
    // LIKE makes % and _ in accountEmail act as wildcards, and in SQLite it ignores ASCII case;
    // the oldest actions come first.
    final String _sql = "SELECT * FROM EmailAction WHERE accountEmail LIKE ? ORDER BY createTime ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null account binds NULL, and LIKE NULL matches no row, so the list comes back empty.
    if (accountEmail == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, accountEmail);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      // Throws IllegalArgumentException if the result lacks any of these columns.
      final int _cursorIndexOfEmailActionID = _cursor.getColumnIndexOrThrow("emailActionID");
      final int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("emailId");
      final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("isRead");
      final int _cursorIndexOfIsFlagged = _cursor.getColumnIndexOrThrow("isFlagged");
      final int _cursorIndexOfFromFolder = _cursor.getColumnIndexOrThrow("fromFolder");
      final int _cursorIndexOfToFolder = _cursor.getColumnIndexOrThrow("toFolder");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfAccountEmail = _cursor.getColumnIndexOrThrow("accountEmail");
      final List<EmailAction> _result = new ArrayList<EmailAction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EmailAction _item;
        _item = new EmailAction();
        _item.emailActionID = _cursor.getInt(_cursorIndexOfEmailActionID);
        _item.emailId = _cursor.getString(_cursorIndexOfEmailId);
        _item.action = _cursor.getInt(_cursorIndexOfAction);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        // Booleans are stored as integers: 0 maps to false and any other value, such as 1, maps to
        // true.
        _item.isRead = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFlagged);
        _item.isFlagged = _tmp_1 != 0;
        _item.fromFolder = _cursor.getString(_cursorIndexOfFromFolder);
        _item.toFolder = _cursor.getString(_cursorIndexOfToFolder);
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.accountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor is closed and the pooled query can be reused.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getEmailIdsInFolder(String accountEmail, String toFolder) {
    final String _sql = "SELECT emailId FROM EmailAction WHERE accountEmail LIKE ? AND toFolder LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (accountEmail == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, accountEmail);
    }
    if (toFolder == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, toFolder);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Column 0 is emailId, the only column selected.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
