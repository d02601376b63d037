package com.zenrivel.email.data.local;

import a.a.b.a.f;
import a.a.b.b.b.a_2;
import a.a.b.b.b_2;
import a.a.b.b.c_2;
import a.a.b.b.h;
import a.a.b.b.k;
import a.a.b.b.l;

import android.database.Cursor;

import com.zenrivel.email.data.entity.EmailAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the EmailAction table; every write runs between the same pair of calls on the
 * database object.
 */
public class EmailActionDaoImpl implements EmailActionDao {

  private final h database;

  private final c_2 insertAdapter;

  private final b_2 deleteAdapter;

  private final l deleteByIdStatement;

  /**
   * All statement helpers are built once here and reused for the life of this object.
   */
  public EmailActionDaoImpl(h database) {
    this.database = database;
    this.insertAdapter = new EmailActionInsertAdapter(this, database);
    this.deleteAdapter = new EmailActionDeleteAdapter(this, database);
    this.deleteByIdStatement = new DeleteEmailActionByIdStatement(this, database);
  }

  @Override
  public long insertEmailAction(EmailAction item) {
    // This call comes before the insert and the matching call in finally after it, so the closing
    // call runs even if the insert throws.
    database.b();
    try {
      long _result = insertAdapter.a(item);
      // Reached only when the insert did not throw; it must stay before the return.
      database.j();
      return _result;
    } finally {
      database.d();
    }
  }

  /**
   * Deletes every row whose emailActionID is in the list and returns the count of deleted rows.
   */
  @Override
  public int deleteEmailActionsByIds(List<Long> emailActionIds) {
    final StringBuilder _stringBuilder = a_2.a();
    _stringBuilder.append("DELETE FROM EmailAction WHERE emailActionID IN (");
    // One placeholder is written per list element, so three ids give "IN (?,?,?)".
    final int _inputSize = emailActionIds.size();
    a_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    final f _stmt = database.a(_sql);
    // Bind positions start at 1, matching the placeholder order.
    int _argIndex = 1;
    for (Long _item : emailActionIds) {
      // A null element is bound through a separate call instead of being unboxed, which avoids a
      // NullPointerException.
      if (_item == null) {
        _stmt.a(_argIndex);
      } else {
        _stmt.b(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The statement is built and bound before the write is opened, so a failure while binding
    // never reaches the finally block.
    database.b();
    try {
      int _result = _stmt.d();
      database.j();
      return _result;
    } finally {
      database.d();
    }
  }

  /**
   * Inserts the whole list under one wrapping pair of calls and returns one id per item.
   */
  @Override
  public List<Long> insertEmailActions(List<EmailAction> items) {
    database.b();
    try {
      List<Long> _result = insertAdapter.a(items);
      database.j();
      return _result;
    } finally {
      database.d();
    }
  }

  /**
   * Deletes a single row by id and returns how many rows went.
   */
  @Override
  public int deleteEmailActionById(long uniqueId) {
    // The statement is taken from the shared helper and handed back in finally, after the write is
    // closed, whether or not the delete threw.
    final f _stmt = deleteByIdStatement.a();
    database.b();
    try {
      int _argIndex = 1;
      _stmt.b(_argIndex, uniqueId);
      int _result = _stmt.d();
      database.j();
      return _result;
    } finally {
      database.d();
      deleteByIdStatement.a(_stmt);
    }
  }

  /**
   * Returns the account's actions, oldest createTime first.
   */
  @Override
  public List<EmailAction> getEmailActions(String accountEmail) {
    // LIKE is used instead of "=", so "%" or "_" in accountEmail act as wildcards.
    final String _sql = "SELECT * FROM EmailAction WHERE accountEmail LIKE ? ORDER BY createTime ASC";
    final k _statement = k.a(_sql, 1);
    // A null argument is bound through its own call rather than as a string.
    if (accountEmail == null) {
      _statement.a(1);
    } else {
      _statement.a(1, accountEmail);
    }
    final Cursor _cursor = database.a(_statement);
    try {
      final int _cursorIndexOfEmailActionID = _cursor.getColumnIndexOrThrow("emailActionID");
      final int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("emailId");
      final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("isRead");
      final int _cursorIndexOfIsFlagged = _cursor.getColumnIndexOrThrow("isFlagged");
      final int _cursorIndexOfFromFolder = _cursor.getColumnIndexOrThrow("fromFolder");
      final int _cursorIndexOfToFolder = _cursor.getColumnIndexOrThrow("toFolder");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfAccountEmail = _cursor.getColumnIndexOrThrow("accountEmail");
      // The list is sized from the row count, and an empty result gives an empty list, never null.
      final List<EmailAction> _result = new ArrayList<EmailAction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EmailAction _item;
        _item = new EmailAction();
        _item.emailActionID = _cursor.getInt(_cursorIndexOfEmailActionID);
        _item.emailId = _cursor.getString(_cursorIndexOfEmailId);
        _item.action = _cursor.getInt(_cursorIndexOfAction);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        // Boolean columns are stored as integers; any non-zero value reads as true.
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
      // The cursor is closed first and the statement call comes second, on every exit path.
      _cursor.close();
      _statement.b();
    }
  }

  /**
   * Returns only emailId values; both filters use LIKE, so wildcards in either argument widen the
   * match.
   */
  @Override
  public List<String> getEmailIdsInFolder(String accountEmail, String toFolder) {
    final String _sql = "SELECT emailId FROM EmailAction WHERE accountEmail LIKE ? AND toFolder LIKE ?";
    final k _statement = k.a(_sql, 2);
    if (accountEmail == null) {
      _statement.a(1);
    } else {
      _statement.a(1, accountEmail);
    }
    if (toFolder == null) {
      _statement.a(2);
    } else {
      _statement.a(2, toFolder);
    }
    final Cursor _cursor = database.a(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Index 0 is valid because the query selects exactly one column.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.b();
    }
  }
}
