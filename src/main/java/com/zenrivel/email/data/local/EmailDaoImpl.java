/*
 * Stores and reads Email rows through one RoomDatabase, turning table rows into Email objects and
 * Email objects into inserts, updates and deletes. Synchronous reads bind each String argument as
 * text or SQL NULL on a pooled RoomSQLiteQuery, copy every cursor row field by field into a new
 * Email, then close the cursor and release the query in a finally block. Writes use entity
 * adapters or shared prepared statements built once in the constructor, each run inside a
 * transaction that is marked successful only after the write returns. The LiveData methods bind
 * their arguments the same way but hand the query and this DAO to a helper object instead of
 * opening a cursor. cursorToEmail converts one row of a result whose columns are not known in
 * advance.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;

import android.arch.lifecycle.LiveData;
import android.database.Cursor;

import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.entity.EmailAttachmentFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements EmailDao over one database object. Every method follows one of two shapes: a bound
 * query read through a cursor and released in finally, or a reused prepared statement run between
 * beginTransaction() and endTransaction() on the database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class EmailDaoImpl implements EmailDao {
  // Package-visible. Each adapter and shared statement created in the constructor is given this
  // same object, so all reads, writes and transactions in this class go through one database
  // instance.
  final RoomDatabase __db;

  // Used by insertEmail and insertEmails, so both return row ids from this adapter.
  private final EntityInsertionAdapter __insertionAdapterOfEmail;

  private final EntityInsertionAdapter __insertionAdapterOfEmail_1;

  // Used only by deleteEmails, which passes it a whole list inside one transaction.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfEmail;

  // Shared by updateEmail for one entity and updateEmails for a list. Both add the adapter's count
  // to a running total that starts at 0.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfEmail;

  // Acquired by updateEmailFolder, which binds four arguments to it in the order folderName,
  // emailId, accountName, accountName1.
  private final SharedSQLiteStatement __preparedStmtOfUpdateFieldsOfEmail;

  // Acquired by deleteFolderEmails, which binds two string arguments to it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatusOfTypeOfEmail;

  // Acquired by deleteEmailsByAccount, which binds one argument to it.
  private final SharedSQLiteStatement __preparedStmtOfRemoveAccountEmail;

  // Acquired by deleteAllEmails, which binds no arguments and ignores the returned count.
  private final SharedSQLiteStatement __preparedStmtOfRemoveEmailsInFolder;

  // Acquired by deleteByEmailId, which binds a single id at index 1.
  private final SharedSQLiteStatement __preparedStmtOfRemoveEmailsByType;

  // Acquired by updateStatus, which binds two integer flags followed by two strings.
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatusOfEmail;

  // Acquired by updateAttachments, which binds one integer flag, two serialized lists and two
  // strings, five arguments in all.
  private final SharedSQLiteStatement __preparedStmtOfUpdateAttachFilesOfEmail;

  // Builds every adapter and shared statement eagerly, each given this DAO and the same database.
  // All fields are final, so the database passed here is the only one this DAO can ever use.
  public EmailDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEmail = new EmailInsertOrReplaceAdapter(this, __db);
    this.__insertionAdapterOfEmail_1 = new EmailInsertOrIgnoreAdapter(this, __db);
    this.__deletionAdapterOfEmail = new EmailDeletionAdapter(this, __db);
    this.__updateAdapterOfEmail = new EmailUpdateAdapter(this, __db);
    this.__preparedStmtOfUpdateFieldsOfEmail = new EmailBodyUpdateStatement(this, __db);
    this.__preparedStmtOfUpdateStatusOfTypeOfEmail = new EmailDeleteByAccountAndFolderStatement(this, __db);
    this.__preparedStmtOfRemoveAccountEmail = new EmailDeleteByAccountStatement(this, __db);
    this.__preparedStmtOfRemoveEmailsInFolder = new EmailDeleteByTypeStatement(this, __db);
    this.__preparedStmtOfRemoveEmailsByType = new EmailDeleteByIdStatement(this, __db);
    this.__preparedStmtOfUpdateStatusOfEmail = new FlagsUpdateStatement(this, __db);
    this.__preparedStmtOfUpdateAttachFilesOfEmail = new AttachmentUpdateStatement(this, __db);
  }

  @Override
  public long insertEmail(final Email email) {
    // setTransactionSuccessful() is called only after the insert returns without throwing. If it
    // throws, endTransaction() still runs from the finally, without it having been called.
    __db.beginTransaction();
    try {
      // The id comes from the adapter for this one entity. The finally block ends the transaction
      // whether the insert succeeds or throws.
      long _result = __insertionAdapterOfEmail.insertAndReturnId(email);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateEmails(final List<Email> emails) {
    // The whole list is written in one transaction. If the adapter throws part way through,
    // setTransactionSuccessful is skipped and endTransaction in the finally rolls back every row
    // already updated in this call.
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple returns the number of rows it changed for the list, so an entity with no
      // stored match adds nothing to the total.
      _total += __updateAdapterOfEmail.handleMultiple(emails);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Email> getDraftsToUpload(String accountName, String folderName) {
    // Selects only rows that have no server id, NULL or empty, and have syncWithServerState equal
    // to 1. The query in getDraftsToUpdate is its exact complement on emailServerId.
    final String _sql = "SELECT * FROM Email WHERE accountEmail LIKE ? AND folderName LIKE ? AND ( emailServerId IS NULL OR emailServerId = '' ) AND syncWithServerState = 1 ORDER BY dateLong DESC";
    final int _argCount = 2;
    // The query is taken from Room's shared pool with room for two arguments. It must be released
    // once the cursor is finished, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null argument is bound as SQL NULL. Under SQL rules, LIKE against NULL is never true, so a
    // null account or folder returns an empty list rather than every row.
    if (accountName == null) {
      _statement.bindNull(_argIndex);
    } else {
      // Bound with LIKE, so '%' and '_' in the argument act as wildcards, and SQLite compares
      // ASCII letters without regard to case. For example, 'inbox' also matches a stored 'INBOX'.
      _statement.bindString(_argIndex, accountName);
    }
    _argIndex = 2;
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    // The cursor is opened outside the try. If query() itself throws, the finally never runs and
    // the pooled statement is not released.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Every index is looked up once before the loop. getColumnIndexOrThrow throws if SELECT *
      // does not return a named column, so renaming a column of the Email table without changing
      // these strings fails on the first read.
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
      // Pre-sized to the number of result rows, so the list does not have to grow inside the loop.
      final List<Email> _result = new ArrayList<Email>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Email _item;
        final String _tmpEmailId;
        _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
        // Email gets its id through the constructor. Every other field is assigned directly
        // afterwards, so these fields of Email must stay writable from this package.
        _item = new Email(_tmpEmailId);
        final boolean _tmpIsUnRead;
        // Booleans are stored as integers. Any non-zero value reads as true, so 1 and 2 both give
        // true and only 0 gives false.
        _tmpIsUnRead = _cursor.getInt(_cursorIndexOfIsUnRead) != 0;
        _item.isUnRead = _tmpIsUnRead;
        final boolean _tmpIsFlagged;
        _tmpIsFlagged = _cursor.getInt(_cursorIndexOfIsFlagged) != 0;
        _item.isFlagged = _tmpIsFlagged;
        final boolean _tmpIsContainAttachment;
        _tmpIsContainAttachment = _cursor.getInt(_cursorIndexOfIsContainAttachment) != 0;
        _item.isContainAttachment = _tmpIsContainAttachment;
        final long _tmpDateLong;
        _tmpDateLong = _cursor.getLong(_cursorIndexOfDateLong);
        _item.dateLong = _tmpDateLong;
        final String _tmpSnippet;
        _tmpSnippet = _cursor.getString(_cursorIndexOfSnippet);
        _item.snippet = _tmpSnippet;
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _item.subject = _tmpSubject;
        final String _tmpAccountEmail;
        _tmpAccountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
        _item.accountEmail = _tmpAccountEmail;
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        _item.body = _tmpBody;
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item.date = _tmpDate;
        final String _tmpFromAddress;
        _tmpFromAddress = _cursor.getString(_cursorIndexOfFromAddress);
        _item.fromAddress = _tmpFromAddress;
        final String _tmpFromName;
        _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
        _item.fromName = _tmpFromName;
        final long _tmpSnoozedTime;
        _tmpSnoozedTime = _cursor.getLong(_cursorIndexOfSnoozedTime);
        _item.snoozedTime = _tmpSnoozedTime;
        final String _tmpFolderName;
        _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        _item.folderName = _tmpFolderName;
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.type = _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfToAddress);
        // to, cc and bcc are each stored as one text column and decoded by
        // ContactConverter.toContactList. Whatever format the converter reads has to be the one
        // used when these rows are written.
        _item.toAddress = ContactConverter.toContactList(_tmp);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfCcAddress);
        _item.ccAddress = ContactConverter.toContactList(_tmp_1);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfBccAddress);
        _item.bccAddress = ContactConverter.toContactList(_tmp_2);
        final ArrayList<EmailAttachmentFile> _tmpAttachFiles;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfAttachFiles);
        // attachFiles and inlineFiles use the same decoder. updateAttachments writes both with
        // EmailAttachmentFileConverter.toJson, so the reading and writing halves of that converter
        // must stay in step.
        _tmpAttachFiles = EmailAttachmentFileConverter.toAttachmentFileList(_tmp_3);
        _item.attachFiles = _tmpAttachFiles;
        final ArrayList<EmailAttachmentFile> _tmpInlineFiles;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfInlineFiles);
        _tmpInlineFiles = EmailAttachmentFileConverter.toAttachmentFileList(_tmp_4);
        _item.inlineFiles = _tmpInlineFiles;
        final String _tmpEmailServerId;
        _tmpEmailServerId = _cursor.getString(_cursorIndexOfEmailServerId);
        _item.emailServerId = _tmpEmailServerId;
        final int _tmpSyncWithServerState;
        _tmpSyncWithServerState = _cursor.getInt(_cursorIndexOfSyncWithServerState);
        _item.syncWithServerState = _tmpSyncWithServerState;
        // Rows are added in cursor order, so the dateLong DESC ordering of the query carries into
        // the returned list with the newest first.
        _result.add(_item);
      }
      // When no row matches, the loop never runs and an empty list is returned, never null.
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool. This happens on normal return
      // and on exceptions alike, so the pooled query is never left holding bindings.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteFolderEmails(String accountName, String folderName) {
    // Binds folderName at index 1 and accountName at index 2, the reverse of the parameter order.
    // The count returned is the value from executeUpdateDelete() on the prepared statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusOfTypeOfEmail.acquire();
    // acquire() runs before beginTransaction() and outside the try, so the finally only ever
    // releases a statement that was actually acquired.
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (folderName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, folderName);
      }
      _argIndex = 2;
      if (accountName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, accountName);
      }
      // setTransactionSuccessful() is reached only if execution returned normally, while
      // endTransaction() in the finally runs whether or not it did.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The statement is handed back after endTransaction() has run, on every path, so the next caller can
      // reuse it.
      __preparedStmtOfUpdateStatusOfTypeOfEmail.release(_stmt);
    }
  }

  @Override
  public List<Email> getDraftsToUpdate(String accountName, String folderName) {
    // Requires a non-null, non-empty server id. Together with getDraftsToUpload this splits the same
    // account and folder rows on emailServerId, with neither query returning a row the other does.
    final String _sql = "SELECT * FROM Email WHERE accountEmail LIKE ? AND folderName LIKE ? AND emailServerId IS NOT NULL AND emailServerId != '' AND syncWithServerState = 1 ORDER BY dateLong DESC";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (accountName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountName);
    }
    _argIndex = 2;
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column lookup and field copying match getDraftsToUpload step for step. A new column on
      // Email has to be added to each full-row reader in this class and to cursorToEmail.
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
      // An empty result still gives an empty list. Rows keep the newest-first order of the query.
      final List<Email> _result = new ArrayList<Email>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Email _item;
        final String _tmpEmailId;
        _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
        _item = new Email(_tmpEmailId);
        final boolean _tmpIsUnRead;
        _tmpIsUnRead = _cursor.getInt(_cursorIndexOfIsUnRead) != 0;
        _item.isUnRead = _tmpIsUnRead;
        final boolean _tmpIsFlagged;
        _tmpIsFlagged = _cursor.getInt(_cursorIndexOfIsFlagged) != 0;
        _item.isFlagged = _tmpIsFlagged;
        final boolean _tmpIsContainAttachment;
        _tmpIsContainAttachment = _cursor.getInt(_cursorIndexOfIsContainAttachment) != 0;
        _item.isContainAttachment = _tmpIsContainAttachment;
        final long _tmpDateLong;
        _tmpDateLong = _cursor.getLong(_cursorIndexOfDateLong);
        _item.dateLong = _tmpDateLong;
        final String _tmpSnippet;
        _tmpSnippet = _cursor.getString(_cursorIndexOfSnippet);
        _item.snippet = _tmpSnippet;
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _item.subject = _tmpSubject;
        final String _tmpAccountEmail;
        _tmpAccountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
        _item.accountEmail = _tmpAccountEmail;
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        _item.body = _tmpBody;
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item.date = _tmpDate;
        final String _tmpFromAddress;
        _tmpFromAddress = _cursor.getString(_cursorIndexOfFromAddress);
        _item.fromAddress = _tmpFromAddress;
        final String _tmpFromName;
        _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
        _item.fromName = _tmpFromName;
        final long _tmpSnoozedTime;
        _tmpSnoozedTime = _cursor.getLong(_cursorIndexOfSnoozedTime);
        _item.snoozedTime = _tmpSnoozedTime;
        final String _tmpFolderName;
        _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        _item.folderName = _tmpFolderName;
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.type = _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfToAddress);
        _item.toAddress = ContactConverter.toContactList(_tmp);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfCcAddress);
        _item.ccAddress = ContactConverter.toContactList(_tmp_1);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfBccAddress);
        _item.bccAddress = ContactConverter.toContactList(_tmp_2);
        final ArrayList<EmailAttachmentFile> _tmpAttachFiles;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfAttachFiles);
        _tmpAttachFiles = EmailAttachmentFileConverter.toAttachmentFileList(_tmp_3);
        _item.attachFiles = _tmpAttachFiles;
        final ArrayList<EmailAttachmentFile> _tmpInlineFiles;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfInlineFiles);
        _tmpInlineFiles = EmailAttachmentFileConverter.toAttachmentFileList(_tmp_4);
        _item.inlineFiles = _tmpInlineFiles;
        final String _tmpEmailServerId;
        _tmpEmailServerId = _cursor.getString(_cursorIndexOfEmailServerId);
        _item.emailServerId = _tmpEmailServerId;
        final int _tmpSyncWithServerState;
        _tmpSyncWithServerState = _cursor.getInt(_cursorIndexOfSyncWithServerState);
        _item.syncWithServerState = _tmpSyncWithServerState;
        _result.add(_item);
      }
      return _result;
    } finally {
      // As in the other readers, the cursor is closed before the pooled query is released.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Email> getEmailsByFolder(String accountName, String folderName) {
    // Selects only the columns needed for a list. body, ccAddress, bccAddress, the attachment
    // lists and emailServerId are not read, so those fields of each returned Email keep whatever
    // the Email constructor gives them. type = 1 leaves out rows with any other type value.
    final String _sql = "SELECT emailId, isUnRead, isFlagged, isContainAttachment, folderName, dateLong, date, snippet, subject, accountEmail, fromAddress, fromName, toAddress, type, syncWithServerState, snoozedTime FROM Email WHERE accountEmail LIKE ? AND folderName LIKE ? AND type = 1 ORDER BY dateLong DESC";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (accountName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountName);
    }
    _argIndex = 2;
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Index lookups follow the SELECT list. Removing a name from the SELECT makes
      // getColumnIndexOrThrow throw here, and adding one without a lookup leaves it unread.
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
        // Only the selected fields are assigned. Callers that need the body or cc and bcc
        // addresses must use a full-row reader such as getEmailsByAccount or getEmail.
        _item = new Email(_tmpEmailId);
        final boolean _tmpIsUnRead;
        _tmpIsUnRead = _cursor.getInt(_cursorIndexOfIsUnRead) != 0;
        _item.isUnRead = _tmpIsUnRead;
        final boolean _tmpIsFlagged;
        _tmpIsFlagged = _cursor.getInt(_cursorIndexOfIsFlagged) != 0;
        _item.isFlagged = _tmpIsFlagged;
        final boolean _tmpIsContainAttachment;
        _tmpIsContainAttachment = _cursor.getInt(_cursorIndexOfIsContainAttachment) != 0;
        _item.isContainAttachment = _tmpIsContainAttachment;
        final String _tmpFolderName;
        _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        _item.folderName = _tmpFolderName;
        final long _tmpDateLong;
        _tmpDateLong = _cursor.getLong(_cursorIndexOfDateLong);
        _item.dateLong = _tmpDateLong;
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item.date = _tmpDate;
        final String _tmpSnippet;
        _tmpSnippet = _cursor.getString(_cursorIndexOfSnippet);
        _item.snippet = _tmpSnippet;
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _item.subject = _tmpSubject;
        final String _tmpAccountEmail;
        _tmpAccountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
        _item.accountEmail = _tmpAccountEmail;
        final String _tmpFromAddress;
        _tmpFromAddress = _cursor.getString(_cursorIndexOfFromAddress);
        _item.fromAddress = _tmpFromAddress;
        final String _tmpFromName;
        _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
        _item.fromName = _tmpFromName;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfToAddress);
        _item.toAddress = ContactConverter.toContactList(_tmp);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.type = _tmpType;
        final int _tmpSyncWithServerState;
        _tmpSyncWithServerState = _cursor.getInt(_cursorIndexOfSyncWithServerState);
        _item.syncWithServerState = _tmpSyncWithServerState;
        final long _tmpSnoozedTime;
        _tmpSnoozedTime = _cursor.getLong(_cursorIndexOfSnoozedTime);
        _item.snoozedTime = _tmpSnoozedTime;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Email>> findWithAttachmentsInFolder(String accountName, String folderName) {
    // Uses the same column subset and newest-first order as getEmailsByFolder, but filters on
    // isContainAttachment = 1 instead of type, so rows of any type that have the attachment flag
    // set are included.
    final String _sql = "SELECT emailId, isUnRead, isFlagged, isContainAttachment, folderName, dateLong, date, snippet, subject, accountEmail, fromAddress, fromName, toAddress, type, syncWithServerState, snoozedTime FROM Email WHERE accountEmail LIKE ? AND folderName LIKE ? AND isContainAttachment = 1 ORDER BY dateLong DESC ";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (accountName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountName);
    }
    _argIndex = 2;
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    // No cursor is opened here. The bound statement and this DAO go to EmailColumnsLiveData, and
    // the caller gets whatever getLiveData() returns. This method never releases the statement,
    // unlike the synchronous readers.
    return new EmailColumnsLiveData(this, _statement).getLiveData();
  }

  @Override
  public LiveData<List<Email>> findFlaggedInFolder(String accountName, String folderName) {
    // Differs from findWithAttachmentsInFolder only in its filter, isFlagged = 1. A row that is
    // both flagged and has attachments appears in both results.
    final String _sql = "SELECT emailId, isUnRead, isFlagged, isContainAttachment, folderName, dateLong, date, snippet, subject, accountEmail, fromAddress, fromName, toAddress, type, syncWithServerState, snoozedTime FROM Email WHERE accountEmail LIKE ? AND folderName LIKE ? AND isFlagged = 1 ORDER BY dateLong DESC ";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (accountName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountName);
    }
    _argIndex = 2;
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    // Ownership of _statement passes to FlaggedEmailListLiveData. Nothing in this method closes or
    // releases it.
    return new FlaggedEmailListLiveData(this, _statement).getLiveData();
  }

  @Override
  public LiveData<List<Email>> findUnreadInFolder(String accountName, String folderName) {
    // Filters on isUnRead = 1. updateStatus writes this flag as 1 or 0, so an email marked read
    // there drops out of this query's rows.
    final String _sql = "SELECT emailId, isUnRead, isFlagged, isContainAttachment, folderName, dateLong, date, snippet, subject, accountEmail, fromAddress, fromName, toAddress, type, syncWithServerState, snoozedTime FROM Email WHERE accountEmail LIKE ? AND folderName LIKE ? AND isUnRead = 1 ORDER BY dateLong DESC ";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (accountName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountName);
    }
    _argIndex = 2;
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    // The statement is handed to EmailPageLiveData together with this DAO and is not released
    // here.
    return new EmailPageLiveData(this, _statement).getLiveData();
  }

  @Override
  public List<Email> getEmailsByAccount(String accountName, String folderName) {
    // Reads full rows where type = 1, newest first. The filter is the same as in getEmailsByFolder,
    // but every column is returned.
    final String _sql = "SELECT * FROM Email WHERE accountEmail LIKE ? AND folderName LIKE ? AND type = 1 ORDER BY dateLong DESC";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (accountName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountName);
    }
    _argIndex = 2;
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    // Both the account and the folder filters apply. To read across every folder of an account, a
    // caller has to pass a folder pattern such as '%', which matches any folderName that is not
    // NULL.
    final Cursor _cursor = __db.query(_statement);
    try {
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
      // Fields are copied exactly as in the other full-row readers, including the converted
      // address and attachment lists.
      final List<Email> _result = new ArrayList<Email>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Email _item;
        final String _tmpEmailId;
        _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
        _item = new Email(_tmpEmailId);
        final boolean _tmpIsUnRead;
        _tmpIsUnRead = _cursor.getInt(_cursorIndexOfIsUnRead) != 0;
        _item.isUnRead = _tmpIsUnRead;
        final boolean _tmpIsFlagged;
        _tmpIsFlagged = _cursor.getInt(_cursorIndexOfIsFlagged) != 0;
        _item.isFlagged = _tmpIsFlagged;
        final boolean _tmpIsContainAttachment;
        _tmpIsContainAttachment = _cursor.getInt(_cursorIndexOfIsContainAttachment) != 0;
        _item.isContainAttachment = _tmpIsContainAttachment;
        final long _tmpDateLong;
        _tmpDateLong = _cursor.getLong(_cursorIndexOfDateLong);
        _item.dateLong = _tmpDateLong;
        final String _tmpSnippet;
        _tmpSnippet = _cursor.getString(_cursorIndexOfSnippet);
        _item.snippet = _tmpSnippet;
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _item.subject = _tmpSubject;
        final String _tmpAccountEmail;
        _tmpAccountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
        _item.accountEmail = _tmpAccountEmail;
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        _item.body = _tmpBody;
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item.date = _tmpDate;
        final String _tmpFromAddress;
        _tmpFromAddress = _cursor.getString(_cursorIndexOfFromAddress);
        _item.fromAddress = _tmpFromAddress;
        final String _tmpFromName;
        _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
        _item.fromName = _tmpFromName;
        final long _tmpSnoozedTime;
        _tmpSnoozedTime = _cursor.getLong(_cursorIndexOfSnoozedTime);
        _item.snoozedTime = _tmpSnoozedTime;
        final String _tmpFolderName;
        _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        _item.folderName = _tmpFolderName;
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.type = _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfToAddress);
        _item.toAddress = ContactConverter.toContactList(_tmp);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfCcAddress);
        _item.ccAddress = ContactConverter.toContactList(_tmp_1);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfBccAddress);
        _item.bccAddress = ContactConverter.toContactList(_tmp_2);
        final ArrayList<EmailAttachmentFile> _tmpAttachFiles;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfAttachFiles);
        _tmpAttachFiles = EmailAttachmentFileConverter.toAttachmentFileList(_tmp_3);
        _item.attachFiles = _tmpAttachFiles;
        final ArrayList<EmailAttachmentFile> _tmpInlineFiles;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfInlineFiles);
        _tmpInlineFiles = EmailAttachmentFileConverter.toAttachmentFileList(_tmp_4);
        _item.inlineFiles = _tmpInlineFiles;
        final String _tmpEmailServerId;
        _tmpEmailServerId = _cursor.getString(_cursorIndexOfEmailServerId);
        _item.emailServerId = _tmpEmailServerId;
        final int _tmpSyncWithServerState;
        _tmpSyncWithServerState = _cursor.getInt(_cursorIndexOfSyncWithServerState);
        _item.syncWithServerState = _tmpSyncWithServerState;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Email> observeEmail(String emailId, String folderName) {
    // Uses = rather than LIKE, so the id and folder must match exactly: case counts, and '%' or
    // '_' are taken literally. A null argument bound here matches no row.
    final String _sql = "SELECT * FROM Email  WHERE emailId = ? AND folderName =?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (emailId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, emailId);
    }
    _argIndex = 2;
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    // The statement and this DAO are handed to SingleEmailLiveData; this method opens no cursor
    // and does not release the query.
    return new SingleEmailLiveData(this, _statement).getLiveData();
  }

  @Override
  public List<Long> insertEmails(List<Email> emails) {
    // The whole list is inserted in one transaction. If any insert throws,
    // setTransactionSuccessful is skipped and none of the list is kept.
    __db.beginTransaction();
    try {
      // The returned ids come back as a list from the adapter, which gets the whole input list in
      // one call.
      List<Long> _result = __insertionAdapterOfEmail.insertAndReturnIdsList(emails);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteEmails(List<Email> emails) {
    // Deletion is done per entity by the deletion adapter. The total is the number of rows
    // removed, so entities with no stored match add 0.
    __db.beginTransaction();
    try {
      int _total = 0;
      _total +=__deletionAdapterOfEmail.handleMultiple(emails);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Email>> findEmailsInFolder(String accountName, String folderName) {
    // Uses the same filter and column subset as getEmailsByFolder, but delivered as LiveData.
    final String _sql = "SELECT emailId, isUnRead, isFlagged, isContainAttachment, folderName, dateLong, date, snippet, subject, accountEmail, fromAddress, fromName, toAddress, type, syncWithServerState, snoozedTime FROM Email WHERE accountEmail LIKE ? AND folderName LIKE ? AND type = 1 ORDER BY dateLong DESC";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (accountName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountName);
    }
    _argIndex = 2;
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    // The query built here is identical to the one in getEmailsByFolder, including its column
    // subset. Only the delivery differs: the statement goes to EmailListLiveData instead of being
    // read at once.
    return new EmailListLiveData(this, _statement).getLiveData();
  }

  @Override
  public int updateEmail(Email email) {
    // Counterpart of updateEmails for a single entity, using the same adapter and transaction
    // pattern. A result of 0 means no stored row matched the entity.
    __db.beginTransaction();
    try {
      int _total = 0;
      _total +=__updateAdapterOfEmail.handle(email);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByEmailId(String emailId) {
    // Takes one argument, bound at index 1. A null id is bound as SQL NULL.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveEmailsByType.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (emailId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, emailId);
      }
      // executeUpdateDelete returns the number of rows it removed, so 0 tells the caller that no
      // row had this id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveEmailsByType.release(_stmt);
    }
  }

  @Override
  public int updateEmailFolder(String accountName, String accountName1, String folderName,
      String emailId) {
    // Binding order is folderName, emailId, accountName, accountName1, not the parameter order.
    // The placeholders of the shared statement must follow this order, so reordering the
    // parameters without changing the indexes would quietly shift the values.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFieldsOfEmail.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (folderName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, folderName);
      }
      _argIndex = 2;
      if (emailId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, emailId);
      }
      _argIndex = 3;
      if (accountName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, accountName);
      }
      _argIndex = 4;
      if (accountName1 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, accountName1);
      }
      // The count of changed rows is returned after the four bindings. The transaction is marked
      // successful only if this call returns normally.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFieldsOfEmail.release(_stmt);
    }
  }

  // The caller passes the complete query text; it is run without bound arguments.
  @Override
  public LiveData<List<Email>> query(String sql) {
    // The text is used as is. Callers must put every filter value into the string, because no
    // arguments are bound.
    final String _sql = sql;
    final int _argCount = 0;
    // Declared with zero arguments. Under SQLite rules, any '?' left in the text stays unbound and
    // behaves as NULL, so such a comparison matches nothing.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // The statement and this DAO are passed to EmailRowMapperLiveData, and its LiveData is
    // returned without opening a cursor here.
    return new EmailRowMapperLiveData(this, _statement).getLiveData();
  }

  @Override
  public List<String> getEmailIds(String accountName, String accountName1) {
    // The second argument, accountName1, is bound to the folderName pattern. Both comparisons use
    // LIKE, so wildcards and case-insensitive ASCII matching apply as in the other readers.
    final String _sql = "SELECT emailId FROM Email WHERE accountEmail LIKE ? AND folderName LIKE ?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (accountName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountName);
    }
    _argIndex = 2;
    if (accountName1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountName1);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Column 0 is read directly, without a name lookup, because emailId is the only selected
        // column. Putting another column before it in the SELECT would change what this list
        // holds.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteEmailsByAccount(String accountName) {
    // Returns the count from executeUpdateDelete() for the single bound account argument.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAccountEmail.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (accountName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, accountName);
      }
      // The single argument sits at index 1, and a null account is bound as SQL NULL.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAccountEmail.release(_stmt);
    }
  }

  @Override
  public void deleteAllEmails() {
    // This statement takes no arguments. It still runs inside a transaction and is released in the
    // finally, like the other shared statements.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveEmailsInFolder.acquire();
    __db.beginTransaction();
    try {
      // The row count from executeUpdateDelete is discarded, so callers cannot learn how many rows
      // were removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveEmailsInFolder.release(_stmt);
    }
  }

  @Override
  public int updateStatus(boolean isUnRead, boolean isFlagged, String folderName,
      String emailId) {
    // Both flags are written together, and there is no way through this method to change one and
    // keep the other. A caller that means to change one flag must pass the current value of the
    // other.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusOfEmail.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      // Example: isUnRead true and isFlagged false bind 1 at index 1 and 0 at index 2. The readers
      // turn these back with != 0, giving true and false again.
      _tmp = isUnRead ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      final int _tmp_1;
      _tmp_1 = isFlagged ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp_1);
      _argIndex = 3;
      if (folderName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, folderName);
      }
      _argIndex = 4;
      if (emailId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, emailId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatusOfEmail.release(_stmt);
    }
  }

  @Override
  public int updateAttachments(boolean isContainAttachment,
      ArrayList<EmailAttachmentFile> attachFiles, ArrayList<EmailAttachmentFile> inlineFiles,
      String folderName, String emailId) {
    // The attachment flag and both file lists are written in one statement, so the flag and the
    // lists change together in a single transaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAttachFilesOfEmail.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      _tmp = isContainAttachment ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      // Each list is serialized with toJson. If the converter returns null, the column is set to
      // SQL NULL, and the readers later pass that NULL back into toAttachmentFileList.
      final String _tmp_1 = EmailAttachmentFileConverter.toJson(attachFiles);
      if (_tmp_1 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _tmp_1);
      }
      _argIndex = 3;
      final String _tmp_2 = EmailAttachmentFileConverter.toJson(inlineFiles);
      if (_tmp_2 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _tmp_2);
      }
      _argIndex = 4;
      if (folderName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, folderName);
      }
      // folderName and emailId come last, at indexes 4 and 5, after the three values being
      // written.
      _argIndex = 5;
      if (emailId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, emailId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAttachFilesOfEmail.release(_stmt);
    }
  }

  @Override
  public Email getEmail(String emailId, String accountName) {
    // Same exact-match query as observeEmail, but run at once. The second argument, named
    // accountName, is bound to the folderName placeholder, so the caller must pass a folder name
    // in it.
    final String _sql = "SELECT * FROM Email  WHERE emailId = ? AND folderName =?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (emailId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, emailId);
    }
    _argIndex = 2;
    if (accountName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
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
      final Email _result;
      // Only the first row is read. If several rows match, the others are ignored, and the query
      // has no ORDER BY, so nothing here decides which one comes first.
      if(_cursor.moveToFirst()) {
        final String _tmpEmailId;
        _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
        _result = new Email(_tmpEmailId);
        final boolean _tmpIsUnRead;
        _tmpIsUnRead = _cursor.getInt(_cursorIndexOfIsUnRead) != 0;
        _result.isUnRead = _tmpIsUnRead;
        final boolean _tmpIsFlagged;
        _tmpIsFlagged = _cursor.getInt(_cursorIndexOfIsFlagged) != 0;
        _result.isFlagged = _tmpIsFlagged;
        final boolean _tmpIsContainAttachment;
        _tmpIsContainAttachment = _cursor.getInt(_cursorIndexOfIsContainAttachment) != 0;
        _result.isContainAttachment = _tmpIsContainAttachment;
        final long _tmpDateLong;
        _tmpDateLong = _cursor.getLong(_cursorIndexOfDateLong);
        _result.dateLong = _tmpDateLong;
        final String _tmpSnippet;
        _tmpSnippet = _cursor.getString(_cursorIndexOfSnippet);
        _result.snippet = _tmpSnippet;
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _result.subject = _tmpSubject;
        final String _tmpAccountEmail;
        _tmpAccountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
        _result.accountEmail = _tmpAccountEmail;
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        _result.body = _tmpBody;
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _result.date = _tmpDate;
        final String _tmpFromAddress;
        _tmpFromAddress = _cursor.getString(_cursorIndexOfFromAddress);
        _result.fromAddress = _tmpFromAddress;
        final String _tmpFromName;
        _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
        _result.fromName = _tmpFromName;
        final long _tmpSnoozedTime;
        _tmpSnoozedTime = _cursor.getLong(_cursorIndexOfSnoozedTime);
        _result.snoozedTime = _tmpSnoozedTime;
        final String _tmpFolderName;
        _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        _result.folderName = _tmpFolderName;
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.type = _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfToAddress);
        _result.toAddress = ContactConverter.toContactList(_tmp);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfCcAddress);
        _result.ccAddress = ContactConverter.toContactList(_tmp_1);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfBccAddress);
        _result.bccAddress = ContactConverter.toContactList(_tmp_2);
        final ArrayList<EmailAttachmentFile> _tmpAttachFiles;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfAttachFiles);
        _tmpAttachFiles = EmailAttachmentFileConverter.toAttachmentFileList(_tmp_3);
        _result.attachFiles = _tmpAttachFiles;
        final ArrayList<EmailAttachmentFile> _tmpInlineFiles;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfInlineFiles);
        _tmpInlineFiles = EmailAttachmentFileConverter.toAttachmentFileList(_tmp_4);
        _result.inlineFiles = _tmpInlineFiles;
        final String _tmpEmailServerId;
        _tmpEmailServerId = _cursor.getString(_cursorIndexOfEmailServerId);
        _result.emailServerId = _tmpEmailServerId;
        final int _tmpSyncWithServerState;
        _tmpSyncWithServerState = _cursor.getInt(_cursorIndexOfSyncWithServerState);
        _result.syncWithServerState = _tmpSyncWithServerState;
      } else {
        // No matching row gives null rather than an empty Email, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Email> getEmailsByIds(List<String> emailIds, String folderName) {
    // The IN list is built at run time, with one placeholder for each id, and the folder pattern
    // follows after them. Example: three ids give 'emailId IN (?,?,?) AND folderName LIKE ?', four
    // arguments in all, with the folder at index 4.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Email WHERE emailId IN (");
    // size() is called directly on emailIds, so the list must not be null. Its size sets both the
    // number of placeholders and the argument count.
    final int _inputSize = emailIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" AND folderName LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY dateLong DESC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound from index 1 upward in list order. A null id is bound as NULL, and since
    // emailId IN (NULL) is never true, it matches nothing. A duplicate id only repeats a
    // placeholder and does not return a row twice.
    for (String _item : emailIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The folder index is set again from the list size instead of taken from the loop counter.
    // Both equal 1 + size once the loop ends.
    _argIndex = 1 + _inputSize;
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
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
      // Rows come back in dateLong DESC order, not in the order of emailIds, and ids with no
      // matching row are simply absent.
      final List<Email> _result = new ArrayList<Email>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Email _item_1;
        final String _tmpEmailId;
        _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
        _item_1 = new Email(_tmpEmailId);
        final boolean _tmpIsUnRead;
        _tmpIsUnRead = _cursor.getInt(_cursorIndexOfIsUnRead) != 0;
        _item_1.isUnRead = _tmpIsUnRead;
        final boolean _tmpIsFlagged;
        _tmpIsFlagged = _cursor.getInt(_cursorIndexOfIsFlagged) != 0;
        _item_1.isFlagged = _tmpIsFlagged;
        final boolean _tmpIsContainAttachment;
        _tmpIsContainAttachment = _cursor.getInt(_cursorIndexOfIsContainAttachment) != 0;
        _item_1.isContainAttachment = _tmpIsContainAttachment;
        final long _tmpDateLong;
        _tmpDateLong = _cursor.getLong(_cursorIndexOfDateLong);
        _item_1.dateLong = _tmpDateLong;
        final String _tmpSnippet;
        _tmpSnippet = _cursor.getString(_cursorIndexOfSnippet);
        _item_1.snippet = _tmpSnippet;
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _item_1.subject = _tmpSubject;
        final String _tmpAccountEmail;
        _tmpAccountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
        _item_1.accountEmail = _tmpAccountEmail;
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        _item_1.body = _tmpBody;
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item_1.date = _tmpDate;
        final String _tmpFromAddress;
        _tmpFromAddress = _cursor.getString(_cursorIndexOfFromAddress);
        _item_1.fromAddress = _tmpFromAddress;
        final String _tmpFromName;
        _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
        _item_1.fromName = _tmpFromName;
        final long _tmpSnoozedTime;
        _tmpSnoozedTime = _cursor.getLong(_cursorIndexOfSnoozedTime);
        _item_1.snoozedTime = _tmpSnoozedTime;
        final String _tmpFolderName;
        _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        _item_1.folderName = _tmpFolderName;
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item_1.type = _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfToAddress);
        _item_1.toAddress = ContactConverter.toContactList(_tmp);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfCcAddress);
        _item_1.ccAddress = ContactConverter.toContactList(_tmp_1);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfBccAddress);
        _item_1.bccAddress = ContactConverter.toContactList(_tmp_2);
        final ArrayList<EmailAttachmentFile> _tmpAttachFiles;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfAttachFiles);
        _tmpAttachFiles = EmailAttachmentFileConverter.toAttachmentFileList(_tmp_3);
        _item_1.attachFiles = _tmpAttachFiles;
        final ArrayList<EmailAttachmentFile> _tmpInlineFiles;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfInlineFiles);
        _tmpInlineFiles = EmailAttachmentFileConverter.toAttachmentFileList(_tmp_4);
        _item_1.inlineFiles = _tmpInlineFiles;
        final String _tmpEmailServerId;
        _tmpEmailServerId = _cursor.getString(_cursorIndexOfEmailServerId);
        _item_1.emailServerId = _tmpEmailServerId;
        final int _tmpSyncWithServerState;
        _tmpSyncWithServerState = _cursor.getInt(_cursorIndexOfSyncWithServerState);
        _item_1.syncWithServerState = _tmpSyncWithServerState;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads one row of an arbitrary query; columns absent from the result stay unset.
  Email cursorToEmail(Cursor cursor) {
    final Email _item;
    // getColumnIndex returns -1 for a missing column instead of throwing, and each field below is
    // assigned only when its column is present.
    final int _cursorIndexOfEmailId = cursor.getColumnIndex("emailId");
    final int _cursorIndexOfIsUnRead = cursor.getColumnIndex("isUnRead");
    final int _cursorIndexOfIsFlagged = cursor.getColumnIndex("isFlagged");
    final int _cursorIndexOfIsContainAttachment = cursor.getColumnIndex("isContainAttachment");
    final int _cursorIndexOfDateLong = cursor.getColumnIndex("dateLong");
    final int _cursorIndexOfSnippet = cursor.getColumnIndex("snippet");
    final int _cursorIndexOfSubject = cursor.getColumnIndex("subject");
    final int _cursorIndexOfAccountEmail = cursor.getColumnIndex("accountEmail");
    final int _cursorIndexOfBody = cursor.getColumnIndex("body");
    final int _cursorIndexOfDate = cursor.getColumnIndex("date");
    final int _cursorIndexOfFromAddress = cursor.getColumnIndex("fromAddress");
    final int _cursorIndexOfFromName = cursor.getColumnIndex("fromName");
    final int _cursorIndexOfSnoozedTime = cursor.getColumnIndex("snoozedTime");
    final int _cursorIndexOfFolderName = cursor.getColumnIndex("folderName");
    final int _cursorIndexOfType = cursor.getColumnIndex("type");
    final int _cursorIndexOfToAddress = cursor.getColumnIndex("toAddress");
    final int _cursorIndexOfCcAddress = cursor.getColumnIndex("ccAddress");
    final int _cursorIndexOfBccAddress = cursor.getColumnIndex("bccAddress");
    final int _cursorIndexOfAttachFiles = cursor.getColumnIndex("attachFiles");
    final int _cursorIndexOfInlineFiles = cursor.getColumnIndex("inlineFiles");
    final int _cursorIndexOfEmailServerId = cursor.getColumnIndex("emailServerId");
    final int _cursorIndexOfSyncWithServerState = cursor.getColumnIndex("syncWithServerState");
    final String _tmpEmailId;
    // A result without an emailId column still yields an Email, built with a null id.
    if (_cursorIndexOfEmailId == -1) {
      _tmpEmailId = null;
    } else {
      _tmpEmailId = cursor.getString(_cursorIndexOfEmailId);
    }
    _item = new Email(_tmpEmailId);
    final boolean _tmpIsUnRead;
    // Example: for a cursor from 'SELECT emailId, subject FROM Email', only the id and subject are
    // assigned. isUnRead, body and every other field keep whatever the Email constructor set.
    if (_cursorIndexOfIsUnRead != -1) {
      _tmpIsUnRead = cursor.getInt(_cursorIndexOfIsUnRead) != 0;
      _item.isUnRead = _tmpIsUnRead;
    }
    final boolean _tmpIsFlagged;
    if (_cursorIndexOfIsFlagged != -1) {
      _tmpIsFlagged = cursor.getInt(_cursorIndexOfIsFlagged) != 0;
      _item.isFlagged = _tmpIsFlagged;
    }
    final boolean _tmpIsContainAttachment;
    if (_cursorIndexOfIsContainAttachment != -1) {
      _tmpIsContainAttachment = cursor.getInt(_cursorIndexOfIsContainAttachment) != 0;
      _item.isContainAttachment = _tmpIsContainAttachment;
    }
    final long _tmpDateLong;
    if (_cursorIndexOfDateLong != -1) {
      _tmpDateLong = cursor.getLong(_cursorIndexOfDateLong);
      _item.dateLong = _tmpDateLong;
    }
    final String _tmpSnippet;
    if (_cursorIndexOfSnippet != -1) {
      _tmpSnippet = cursor.getString(_cursorIndexOfSnippet);
      _item.snippet = _tmpSnippet;
    }
    final String _tmpSubject;
    if (_cursorIndexOfSubject != -1) {
      _tmpSubject = cursor.getString(_cursorIndexOfSubject);
      _item.subject = _tmpSubject;
    }
    final String _tmpAccountEmail;
    if (_cursorIndexOfAccountEmail != -1) {
      _tmpAccountEmail = cursor.getString(_cursorIndexOfAccountEmail);
      _item.accountEmail = _tmpAccountEmail;
    }
    final String _tmpBody;
    if (_cursorIndexOfBody != -1) {
      _tmpBody = cursor.getString(_cursorIndexOfBody);
      _item.body = _tmpBody;
    }
    final String _tmpDate;
    if (_cursorIndexOfDate != -1) {
      _tmpDate = cursor.getString(_cursorIndexOfDate);
      _item.date = _tmpDate;
    }
    final String _tmpFromAddress;
    if (_cursorIndexOfFromAddress != -1) {
      _tmpFromAddress = cursor.getString(_cursorIndexOfFromAddress);
      _item.fromAddress = _tmpFromAddress;
    }
    final String _tmpFromName;
    if (_cursorIndexOfFromName != -1) {
      _tmpFromName = cursor.getString(_cursorIndexOfFromName);
      _item.fromName = _tmpFromName;
    }
    final long _tmpSnoozedTime;
    if (_cursorIndexOfSnoozedTime != -1) {
      _tmpSnoozedTime = cursor.getLong(_cursorIndexOfSnoozedTime);
      _item.snoozedTime = _tmpSnoozedTime;
    }
    final String _tmpFolderName;
    if (_cursorIndexOfFolderName != -1) {
      _tmpFolderName = cursor.getString(_cursorIndexOfFolderName);
      _item.folderName = _tmpFolderName;
    }
    final int _tmpType;
    if (_cursorIndexOfType != -1) {
      _tmpType = cursor.getInt(_cursorIndexOfType);
      _item.type = _tmpType;
    }
    // Address and file columns go through the converters only when they are present, so an absent
    // column never reaches ContactConverter or EmailAttachmentFileConverter.
    if (_cursorIndexOfToAddress != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfToAddress);
      _item.toAddress = ContactConverter.toContactList(_tmp);
    }
    if (_cursorIndexOfCcAddress != -1) {
      final String _tmp_1;
      _tmp_1 = cursor.getString(_cursorIndexOfCcAddress);
      _item.ccAddress = ContactConverter.toContactList(_tmp_1);
    }
    if (_cursorIndexOfBccAddress != -1) {
      final String _tmp_2;
      _tmp_2 = cursor.getString(_cursorIndexOfBccAddress);
      _item.bccAddress = ContactConverter.toContactList(_tmp_2);
    }
    final ArrayList<EmailAttachmentFile> _tmpAttachFiles;
    if (_cursorIndexOfAttachFiles != -1) {
      final String _tmp_3;
      _tmp_3 = cursor.getString(_cursorIndexOfAttachFiles);
      _tmpAttachFiles = EmailAttachmentFileConverter.toAttachmentFileList(_tmp_3);
      _item.attachFiles = _tmpAttachFiles;
    }
    final ArrayList<EmailAttachmentFile> _tmpInlineFiles;
    if (_cursorIndexOfInlineFiles != -1) {
      final String _tmp_4;
      _tmp_4 = cursor.getString(_cursorIndexOfInlineFiles);
      _tmpInlineFiles = EmailAttachmentFileConverter.toAttachmentFileList(_tmp_4);
      _item.inlineFiles = _tmpInlineFiles;
    }
    final String _tmpEmailServerId;
    if (_cursorIndexOfEmailServerId != -1) {
      _tmpEmailServerId = cursor.getString(_cursorIndexOfEmailServerId);
      _item.emailServerId = _tmpEmailServerId;
    }
    final int _tmpSyncWithServerState;
    if (_cursorIndexOfSyncWithServerState != -1) {
      _tmpSyncWithServerState = cursor.getInt(_cursorIndexOfSyncWithServerState);
      _item.syncWithServerState = _tmpSyncWithServerState;
    }
    // The cursor is neither moved nor closed here. The caller must place it on a row first and
    // remains responsible for closing it.
    return _item;
  }
}
