/*
 * Keeps a list of email summaries for one prepared query in step with the Email table. The first
 * compute registers a table observer with the database's invalidation tracker. When Email changes,
 * that observer calls invalidate, and ComputableLiveData then runs compute again to rebuild the
 * list. Each row yields an Email with list fields only; body, cc, bcc, attachment lists and server
 * id are not read.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;

import android.arch.lifecycle.ComputableLiveData;
import android.database.Cursor;

import com.zenrivel.email.data.entity.Email;

import java.util.ArrayList;
import java.util.List;

class EmailListLiveData extends ComputableLiveData<List<Email>> {

  final EmailDaoImpl database;

  /**
   * compute binds nothing, so the query's arguments must already be bound; it is reused by every
   * compute and released only in finalize.
   */
  final RoomSQLiteQuery statement;

  /**
   * Set on the first compute and then kept, so the observer is added to the tracker only once.
   */
  private InvalidationTracker.Observer observer;

  EmailListLiveData(EmailDaoImpl database, RoomSQLiteQuery statement) {
    super();
    this.database = database;
    this.statement = statement;
  }

  @Override
  protected void finalize() {
    // Returns the pooled query only when this object is garbage collected, because every compute
    // still needs it.
    this.statement.release();
  }

  @Override
  protected List<Email> compute() {
    if (this.observer == null) {
      // Watches only the Email table, so a change to any other table does not trigger a recompute.
      this.observer = new EmailListTableObserver(this, "Email");
      this.database.__db.getInvalidationTracker().addObserver(this.observer);
    }
    // The query runs on each call to compute(), so the result always reflects the current rows.
    final Cursor _cursor = this.database.__db.query(this.statement);
    try {
      // The query must select all sixteen columns read below; if one is missing,
      // getColumnIndexOrThrow throws.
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
        // Stored as an integer: 0 becomes false, and anything else, such as 1, becomes true.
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
        // toAddress holds contacts as JSON; a null or empty cell becomes an empty list.
        _item.toAddress = ContactConverter.toContactList(_tmp_3);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.syncWithServerState = _cursor.getInt(_cursorIndexOfSyncWithServerState);
        _item.snoozedTime = _cursor.getLong(_cursorIndexOfSnoozedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Only the cursor is closed here; the query stays open for the next compute.
      _cursor.close();
    }
  }
}
