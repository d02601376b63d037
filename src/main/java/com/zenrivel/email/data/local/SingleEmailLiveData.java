/*
 * Keeps one fully loaded email, or null, in step with the Email table for a prepared query. The
 * first compute registers a SingleEmailTableObserver, and each change to Email makes
 * ComputableLiveData call compute again. Unlike the list holders, it reads every stored field,
 * including body, cc and bcc contacts, both attachment lists and the server id. Its JSON columns
 * are turned back into lists.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;

import android.arch.lifecycle.ComputableLiveData;
import android.database.Cursor;

import com.zenrivel.email.data.entity.Email;

class SingleEmailLiveData extends ComputableLiveData<Email> {

  final EmailDaoImpl database;

  /**
   * compute binds nothing, so the arguments must be bound beforehand; the query lives until
   * finalize.
   */
  final RoomSQLiteQuery statement;

  /**
   * Created lazily, so the table observer is registered only once.
   */
  private InvalidationTracker.Observer observer;

  SingleEmailLiveData(EmailDaoImpl database, RoomSQLiteQuery statement) {
    super();
    this.database = database;
    this.statement = statement;
  }

  @Override
  protected void finalize() {
    // The pooled query returns to Room only when this object is collected.
    this.statement.release();
  }

  @Override
  protected Email compute() {
    if (this.observer == null) {
      this.observer = new SingleEmailTableObserver(this, "Email");
      this.database.__db.getInvalidationTracker().addObserver(this.observer);
    }
    final Email _result;
    final Cursor _cursor = this.database.__db.query(this.statement);
    try {
      // All twenty-two columns below must be in the query's result; if one is missing,
      // getColumnIndexOrThrow throws.
      final int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("emailId");
      final int _cursorIndexOfIsUnRead = _cursor.getColumnIndexOrThrow("isUnRead");
      final int _cursorIndexOfIsFlagged = _cursor.getColumnIndexOrThrow("isFlagged");
      final int _cursorIndexOfIsContainAttachment = _cursor.getColumnIndexOrThrow("isContainAttachment");
      final int _cursorIndexOfDateLong = _cursor.getColumnIndexOrThrow("dateLong");
      final int _cursorIndexOfSnippet = _cursor.getColumnIndexOrThrow("snippet");
      final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
      final int _cursorIndexOfAccountEmail = _cursor.getColumnIndexOrThrow("accountEmail");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfFromAddress = _cursor.getColumnIndexOrThrow("fromAddress");
      final int _cursorIndexOfFromName = _cursor.getColumnIndexOrThrow("fromName");
      final int _cursorIndexOfSnoozedTime = _cursor.getColumnIndexOrThrow("snoozedTime");
      final int _cursorIndexOfFolderName = _cursor.getColumnIndexOrThrow("folderName");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfToAddress = _cursor.getColumnIndexOrThrow("toAddress");
      final int _cursorIndexOfCcAddress = _cursor.getColumnIndexOrThrow("ccAddress");
      final int _cursorIndexOfBccAddress = _cursor.getColumnIndexOrThrow("bccAddress");
      final int _cursorIndexOfAttachFiles = _cursor.getColumnIndexOrThrow("attachFiles");
      final int _cursorIndexOfInlineFiles = _cursor.getColumnIndexOrThrow("inlineFiles");
      final int _cursorIndexOfEmailServerId = _cursor.getColumnIndexOrThrow("emailServerId");
      final int _cursorIndexOfSyncWithServerState = _cursor.getColumnIndexOrThrow("syncWithServerState");
      // Only the first row counts: if the query matches two emails the second is ignored, and with
      // no rows the value is null.
      if(_cursor.moveToFirst()) {
        final String _tmpEmailId;
        _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
        _result = new Email(_tmpEmailId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUnRead);
        // Integer flags: 0 becomes false and any other value becomes true.
        _result.isUnRead = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFlagged);
        _result.isFlagged = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsContainAttachment);
        _result.isContainAttachment = _tmp_2 != 0;
        _result.dateLong = _cursor.getLong(_cursorIndexOfDateLong);
        _result.snippet = _cursor.getString(_cursorIndexOfSnippet);
        _result.subject = _cursor.getString(_cursorIndexOfSubject);
        _result.accountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
        _result.body = _cursor.getString(_cursorIndexOfBody);
        _result.date = _cursor.getString(_cursorIndexOfDate);
        _result.fromAddress = _cursor.getString(_cursorIndexOfFromAddress);
        _result.fromName = _cursor.getString(_cursorIndexOfFromName);
        _result.snoozedTime = _cursor.getLong(_cursorIndexOfSnoozedTime);
        _result.folderName = _cursor.getString(_cursorIndexOfFolderName);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfToAddress);
        // Each contact column converts on its own, and a null or empty cell gives an empty list
        // rather than null.
        _result.toAddress = ContactConverter.toContactList(_tmp_3);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfCcAddress);
        _result.ccAddress = ContactConverter.toContactList(_tmp_4);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfBccAddress);
        _result.bccAddress = ContactConverter.toContactList(_tmp_5);
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfAttachFiles);
        // Attachment columns decode with the attachment converter, so empty cells give empty
        // lists.
        _result.attachFiles = EmailAttachmentFileConverter.toAttachmentFileList(_tmp_6);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfInlineFiles);
        _result.inlineFiles = EmailAttachmentFileConverter.toAttachmentFileList(_tmp_7);
        _result.emailServerId = _cursor.getString(_cursorIndexOfEmailServerId);
        _result.syncWithServerState = _cursor.getInt(_cursorIndexOfSyncWithServerState);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closed even if reading throws; the query itself is kept for the next compute.
      _cursor.close();
    }
  }
}
