/*
 * Exposes the rows of one prepared Email query as an observable list that refreshes when the table
 * changes. compute lazily registers an EmailPageTableObserver for the Email table and then runs
 * the query. Any later change to that table calls invalidate, so ComputableLiveData calls compute
 * again and publishes a new list. Rows become Email objects that carry summary fields only, with
 * the toAddress JSON turned back into contacts.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;

import android.arch.lifecycle.ComputableLiveData;
import android.database.Cursor;

import com.zenrivel.email.data.entity.Email;

import java.util.ArrayList;
import java.util.List;

class EmailPageLiveData extends ComputableLiveData<List<Email>> {

  final EmailDaoImpl database;

  /**
   * Used unbound by compute, so the creator must bind its arguments first; it is released only in
   * finalize.
   */
  final RoomSQLiteQuery statement;

  /**
   * Stays null until the first compute, which guarantees a single registration with the tracker.
   */
  private InvalidationTracker.Observer observer;

  EmailPageLiveData(EmailDaoImpl database, RoomSQLiteQuery statement) {
    super();
    this.database = database;
    this.statement = statement;
  }

  @Override
  protected void finalize() {
    // The pooled query goes back to Room only at garbage collection, since each recompute reuses
    // it.
    this.statement.release();
  }

  @Override
  protected List<Email> compute() {
    if (this.observer == null) {
      // Only Email is watched; edits to other tables leave the list as it is.
      this.observer = new EmailPageTableObserver(this, "Email");
      this.database.__db.getInvalidationTracker().addObserver(this.observer);
    }
    final Cursor _cursor = this.database.__db.query(this.statement);
    try {
      // Sixteen columns are required in the result; if any is absent, the lookup throws before any
      // row is read.
      final int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("emailId");
      final int _cursorIndexOfIsUnRead = _cursor.getColumnIndexOrThrow("isUnRead");
      final int _cursorIndexOfIsFlagged = _cursor.getColumnIndexOrThrow("isFlagged");
      final int _cursorIndexOfIsContainAttachment = _cursor.getColumnIndexOrThrow("isContainAttachment");
      final int _cursorIndexOfFolderName = _cursor.getColumnIndexOrThrow("folderName");
      final int _cursorIndexOfDateLong = _cursor.getColumnIndexOrThrow("dateLong");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfSnippet = _cursor.getColumnIndexOrThrow("snippet");
      final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
      final int _cursorIndexOfAccountEmail = _cursor.getColumnIndexOrThrow("accountEmail");
      final int _cursorIndexOfFromAddress = _cursor.getColumnIndexOrThrow("fromAddress");
      final int _cursorIndexOfFromName = _cursor.getColumnIndexOrThrow("fromName");
      final int _cursorIndexOfToAddress = _cursor.getColumnIndexOrThrow("toAddress");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfSyncWithServerState = _cursor.getColumnIndexOrThrow("syncWithServerState");
      final int _cursorIndexOfSnoozedTime = _cursor.getColumnIndexOrThrow("snoozedTime");
      final List<Email> _result = new ArrayList<Email>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Email _item;
        final String _tmpEmailId;
        _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
        _item = new Email(_tmpEmailId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUnRead);
        // Integer flag: 0 means false and every other value means true.
        _item.isUnRead = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFlagged);
        _item.isFlagged = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsContainAttachment);
        _item.isContainAttachment = _tmp_2 != 0;
        _item.folderName = _cursor.getString(_cursorIndexOfFolderName);
        _item.dateLong = _cursor.getLong(_cursorIndexOfDateLong);
        _item.date = _cursor.getString(_cursorIndexOfDate);
        _item.snippet = _cursor.getString(_cursorIndexOfSnippet);
        _item.subject = _cursor.getString(_cursorIndexOfSubject);
        _item.accountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
        _item.fromAddress = _cursor.getString(_cursorIndexOfFromAddress);
        _item.fromName = _cursor.getString(_cursorIndexOfFromName);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfToAddress);
        // A null or empty contact cell gives an empty list, never null.
        _item.toAddress = ContactConverter.toContactList(_tmp_3);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.syncWithServerState = _cursor.getInt(_cursorIndexOfSyncWithServerState);
        _item.snoozedTime = _cursor.getLong(_cursorIndexOfSnoozedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed even when mapping throws, while the query is kept for reuse.
      _cursor.close();
    }
  }
}
