/*
 * Defines the email database schema for Room's open helper and checks it. createAllTables builds
 * the seven app tables plus room_master_table, whose identity row the helper compares on later
 * opens. dropAllTables removes the app tables so the helper can rebuild them. onCreate and onOpen
 * forward lifecycle events to the callbacks registered on the database object, and onOpen notifies
 * the database itself first. validateMigration runs after migrations and throws on the first table
 * whose live columns, types, nullability or key positions differ from the expected description, so
 * a bad migration stops before any data is read.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

class EmailDatabaseOpenCallback extends RoomOpenHelper.Delegate {
  /**
   * Database object whose registered callbacks and open hook are driven from the lifecycle methods
   * below.
   */
  final EmailDatabase_Impl database;

  /**
   * The version goes to the helper delegate base class. The CREATE statements and the expected
   * descriptions in validateMigration must describe the schema of that same version.
   */
  EmailDatabaseOpenCallback(EmailDatabase_Impl database, int version) {
    super(version);
    this.database = database;
  }

  @Override
  public void createAllTables(SupportSQLiteDatabase _db) {
    // Account has one row per accountEmail, and the extra folder list is kept as a single TEXT
    // column.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `Account` (`accountEmail` TEXT NOT NULL, `accountType` INTEGER NOT NULL, `signedInTime` INTEGER NOT NULL, `fullName` TEXT, `firstName` TEXT, `lastName` TEXT, `thumbnailUrl` TEXT, `password` TEXT, `signature` TEXT, `folderNameInbox` TEXT, `folderNameSent` TEXT, `folderNameDraft` TEXT, `folderNameSpam` TEXT, `folderNameTrash` TEXT, `listAnotherFolder` TEXT, PRIMARY KEY(`accountEmail`))");
    // Email rows are keyed by the pair (emailId, folderName), so the same emailId can be stored
    // once per folder. Both key columns are NOT NULL, and inserting a second row with the same
    // pair breaks the key.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `Email` (`emailId` TEXT NOT NULL, `isUnRead` INTEGER NOT NULL, `isFlagged` INTEGER NOT NULL, `isContainAttachment` INTEGER NOT NULL, `dateLong` INTEGER NOT NULL, `snippet` TEXT, `subject` TEXT, `accountEmail` TEXT, `body` TEXT, `date` TEXT, `fromAddress` TEXT, `fromName` TEXT, `snoozedTime` INTEGER NOT NULL, `folderName` TEXT NOT NULL, `type` INTEGER NOT NULL, `toAddress` TEXT, `ccAddress` TEXT, `bccAddress` TEXT, `attachFiles` TEXT, `inlineFiles` TEXT, `emailServerId` TEXT, `syncWithServerState` INTEGER NOT NULL, PRIMARY KEY(`emailId`, `folderName`))");
    _db.execSQL("CREATE TABLE IF NOT EXISTS `Contact` (`email` TEXT NOT NULL, `name` TEXT, PRIMARY KEY(`email`))");
    _db.execSQL("CREATE TABLE IF NOT EXISTS `BlackContact` (`primaryKey` TEXT NOT NULL, `blackEmail` TEXT, `accountEmail` TEXT, `dateLong` INTEGER NOT NULL, PRIMARY KEY(`primaryKey`))");
    // EmailDelete and EmailAction use AUTOINCREMENT integer keys, so SQLite assigns each new row
    // an id larger than any used before, and ids of deleted rows are not handed out again.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `EmailDelete` (`emailDeleteID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `emailId` TEXT, `accountEmail` TEXT, `apiFolder` TEXT, `deleteTime` INTEGER NOT NULL)");
    _db.execSQL("CREATE TABLE IF NOT EXISTS `EmailAction` (`emailActionID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `emailId` TEXT NOT NULL, `action` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `isFlagged` INTEGER NOT NULL, `fromFolder` TEXT, `toFolder` TEXT, `createTime` INTEGER NOT NULL, `accountEmail` TEXT)");
    // Signature holds at most one row per accountEmail.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `Signature` (`accountEmail` TEXT NOT NULL, `signature` TEXT, PRIMARY KEY(`accountEmail`))");
    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // Writes the fixed identity string under id 42. The open helper reads this row on later opens
    // to confirm the file matches this schema, so the string must change whenever the schema does.
    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"16aadcec58c2b07362bf560fcc99b82d\")");
  }

  @Override
  public void dropAllTables(SupportSQLiteDatabase _db) {
    _db.execSQL("DROP TABLE IF EXISTS `Account`");
    _db.execSQL("DROP TABLE IF EXISTS `Email`");
    _db.execSQL("DROP TABLE IF EXISTS `Contact`");
    _db.execSQL("DROP TABLE IF EXISTS `BlackContact`");
    _db.execSQL("DROP TABLE IF EXISTS `EmailDelete`");
    _db.execSQL("DROP TABLE IF EXISTS `EmailAction`");
    _db.execSQL("DROP TABLE IF EXISTS `Signature`");
  }

  @Override
  protected void onCreate(SupportSQLiteDatabase _db) {
    if (database.getCallbacks() != null) {
      // The list size is read once before the loop, so a callback added while the loop runs is not
      // called this time.
      for (int _i = 0, _size = database.getCallbacks().size(); _i < _size; _i++) {
        database.getCallbacks().get(_i).onCreate(_db);
      }
    }
  }

  @Override
  public void onOpen(SupportSQLiteDatabase _db) {
    // The database object gets the open connection before any registered callback, so callbacks
    // run against a database that has already finished its own open handling.
    database.onDatabaseOpened(_db);
    if (database.getCallbacks() != null) {
      for (int _i = 0, _size = database.getCallbacks().size(); _i < _size; _i++) {
        database.getCallbacks().get(_i).onOpen(_db);
      }
    }
  }

  @Override
  protected void validateMigration(SupportSQLiteDatabase _db) {
    // The map is keyed by column name, so the order of these puts is irrelevant; what is compared
    // is each column's attributes. The capacity of 15 matches the Account column count.
    final HashMap<String, TableInfo.Column> _columnsAccount = new HashMap<String, TableInfo.Column>(15);
    // accountEmail is NOT NULL at key position 1, matching PRIMARY KEY(accountEmail) in the CREATE
    // statement.
    _columnsAccount.put("accountEmail", new TableInfo.Column("accountEmail", "TEXT", true, 1));
    _columnsAccount.put("accountType", new TableInfo.Column("accountType", "INTEGER", true, 0));
    _columnsAccount.put("signedInTime", new TableInfo.Column("signedInTime", "INTEGER", true, 0));
    _columnsAccount.put("fullName", new TableInfo.Column("fullName", "TEXT", false, 0));
    _columnsAccount.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0));
    _columnsAccount.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0));
    _columnsAccount.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", false, 0));
    _columnsAccount.put("password", new TableInfo.Column("password", "TEXT", false, 0));
    _columnsAccount.put("signature", new TableInfo.Column("signature", "TEXT", false, 0));
    _columnsAccount.put("folderNameInbox", new TableInfo.Column("folderNameInbox", "TEXT", false, 0));
    _columnsAccount.put("folderNameSent", new TableInfo.Column("folderNameSent", "TEXT", false, 0));
    _columnsAccount.put("folderNameDraft", new TableInfo.Column("folderNameDraft", "TEXT", false, 0));
    _columnsAccount.put("folderNameSpam", new TableInfo.Column("folderNameSpam", "TEXT", false, 0));
    _columnsAccount.put("folderNameTrash", new TableInfo.Column("folderNameTrash", "TEXT", false, 0));
    _columnsAccount.put("listAnotherFolder", new TableInfo.Column("listAnotherFolder", "TEXT", false, 0));
    // No table declares foreign keys or indices, so both expected sets are empty. Adding either to
    // a table's schema means listing it in that table's check as well.
    final HashSet<TableInfo.ForeignKey> _foreignKeysAccount = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesAccount = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoAccount = new TableInfo("Account", _columnsAccount, _foreignKeysAccount, _indicesAccount);
    // Reads the live table's columns and keys from the open database so they can be compared with
    // the expected description.
    final TableInfo _existingAccount = TableInfo.read(_db, "Account");
    // Any column with a different type, nullability or key position, or any missing or extra
    // column, makes the descriptions unequal. The exception message prints both descriptions so
    // the difference can be found.
    if (! _infoAccount.equals(_existingAccount)) {
      throw new IllegalStateException("Migration didn't properly handle Account(com.zenrivel.email.data.entity.Account).\n"
              + " Expected:\n" + _infoAccount + "\n"
              + " Found:\n" + _existingAccount);
    }
    final HashMap<String, TableInfo.Column> _columnsEmail = new HashMap<String, TableInfo.Column>(22);
    // emailId is key position 1 and folderName key position 2, mirroring PRIMARY KEY(emailId,
    // folderName). A table keyed as (folderName, emailId) would therefore fail this check.
    _columnsEmail.put("emailId", new TableInfo.Column("emailId", "TEXT", true, 1));
    _columnsEmail.put("isUnRead", new TableInfo.Column("isUnRead", "INTEGER", true, 0));
    _columnsEmail.put("isFlagged", new TableInfo.Column("isFlagged", "INTEGER", true, 0));
    _columnsEmail.put("isContainAttachment", new TableInfo.Column("isContainAttachment", "INTEGER", true, 0));
    _columnsEmail.put("dateLong", new TableInfo.Column("dateLong", "INTEGER", true, 0));
    _columnsEmail.put("snippet", new TableInfo.Column("snippet", "TEXT", false, 0));
    _columnsEmail.put("subject", new TableInfo.Column("subject", "TEXT", false, 0));
    _columnsEmail.put("accountEmail", new TableInfo.Column("accountEmail", "TEXT", false, 0));
    _columnsEmail.put("body", new TableInfo.Column("body", "TEXT", false, 0));
    _columnsEmail.put("date", new TableInfo.Column("date", "TEXT", false, 0));
    _columnsEmail.put("fromAddress", new TableInfo.Column("fromAddress", "TEXT", false, 0));
    _columnsEmail.put("fromName", new TableInfo.Column("fromName", "TEXT", false, 0));
    _columnsEmail.put("snoozedTime", new TableInfo.Column("snoozedTime", "INTEGER", true, 0));
    _columnsEmail.put("folderName", new TableInfo.Column("folderName", "TEXT", true, 2));
    _columnsEmail.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
    _columnsEmail.put("toAddress", new TableInfo.Column("toAddress", "TEXT", false, 0));
    _columnsEmail.put("ccAddress", new TableInfo.Column("ccAddress", "TEXT", false, 0));
    _columnsEmail.put("bccAddress", new TableInfo.Column("bccAddress", "TEXT", false, 0));
    _columnsEmail.put("attachFiles", new TableInfo.Column("attachFiles", "TEXT", false, 0));
    // inlineFiles is expected as nullable TEXT with no key position, which is exactly what the ADD
    // COLUMN migration creates, so a database upgraded that way passes.
    _columnsEmail.put("inlineFiles", new TableInfo.Column("inlineFiles", "TEXT", false, 0));
    _columnsEmail.put("emailServerId", new TableInfo.Column("emailServerId", "TEXT", false, 0));
    _columnsEmail.put("syncWithServerState", new TableInfo.Column("syncWithServerState", "INTEGER", true, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysEmail = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesEmail = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoEmail = new TableInfo("Email", _columnsEmail, _foreignKeysEmail, _indicesEmail);
    final TableInfo _existingEmail = TableInfo.read(_db, "Email");
    if (! _infoEmail.equals(_existingEmail)) {
      throw new IllegalStateException("Migration didn't properly handle Email(com.zenrivel.email.data.entity.Email).\n"
              + " Expected:\n" + _infoEmail + "\n"
              + " Found:\n" + _existingEmail);
    }
    // The Contact check expects exactly two columns, with email as the sole NOT NULL key.
    final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(2);
    _columnsContact.put("email", new TableInfo.Column("email", "TEXT", true, 1));
    _columnsContact.put("name", new TableInfo.Column("name", "TEXT", false, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysContact = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesContact = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoContact = new TableInfo("Contact", _columnsContact, _foreignKeysContact, _indicesContact);
    final TableInfo _existingContact = TableInfo.read(_db, "Contact");
    if (! _infoContact.equals(_existingContact)) {
      throw new IllegalStateException("Migration didn't properly handle Contact(com.zenrivel.email.data.entity.Contact).\n"
              + " Expected:\n" + _infoContact + "\n"
              + " Found:\n" + _existingContact);
    }
    final HashMap<String, TableInfo.Column> _columnsBlackContact = new HashMap<String, TableInfo.Column>(4);
    // BlackContact is keyed by its own primaryKey column. Its blackEmail and accountEmail columns
    // are nullable, and dateLong is NOT NULL.
    _columnsBlackContact.put("primaryKey", new TableInfo.Column("primaryKey", "TEXT", true, 1));
    _columnsBlackContact.put("blackEmail", new TableInfo.Column("blackEmail", "TEXT", false, 0));
    _columnsBlackContact.put("accountEmail", new TableInfo.Column("accountEmail", "TEXT", false, 0));
    _columnsBlackContact.put("dateLong", new TableInfo.Column("dateLong", "INTEGER", true, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysBlackContact = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesBlackContact = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoBlackContact = new TableInfo("BlackContact", _columnsBlackContact, _foreignKeysBlackContact, _indicesBlackContact);
    final TableInfo _existingBlackContact = TableInfo.read(_db, "BlackContact");
    if (! _infoBlackContact.equals(_existingBlackContact)) {
      throw new IllegalStateException("Migration didn't properly handle BlackContact(com.zenrivel.email.data.entity.BlackContact).\n"
              + " Expected:\n" + _infoBlackContact + "\n"
              + " Found:\n" + _existingBlackContact);
    }
    final HashMap<String, TableInfo.Column> _columnsEmailDelete = new HashMap<String, TableInfo.Column>(5);
    // emailDeleteID is the only key column, at position 1, and is NOT NULL. Only deleteTime is
    // also required.
    _columnsEmailDelete.put("emailDeleteID", new TableInfo.Column("emailDeleteID", "INTEGER", true, 1));
    _columnsEmailDelete.put("emailId", new TableInfo.Column("emailId", "TEXT", false, 0));
    _columnsEmailDelete.put("accountEmail", new TableInfo.Column("accountEmail", "TEXT", false, 0));
    _columnsEmailDelete.put("apiFolder", new TableInfo.Column("apiFolder", "TEXT", false, 0));
    _columnsEmailDelete.put("deleteTime", new TableInfo.Column("deleteTime", "INTEGER", true, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysEmailDelete = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesEmailDelete = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoEmailDelete = new TableInfo("EmailDelete", _columnsEmailDelete, _foreignKeysEmailDelete, _indicesEmailDelete);
    final TableInfo _existingEmailDelete = TableInfo.read(_db, "EmailDelete");
    if (! _infoEmailDelete.equals(_existingEmailDelete)) {
      throw new IllegalStateException("Migration didn't properly handle EmailDelete(com.zenrivel.email.data.entity.EmailDelete).\n"
              + " Expected:\n" + _infoEmailDelete + "\n"
              + " Found:\n" + _existingEmailDelete);
    }
    final HashMap<String, TableInfo.Column> _columnsEmailAction = new HashMap<String, TableInfo.Column>(9);
    _columnsEmailAction.put("emailActionID", new TableInfo.Column("emailActionID", "INTEGER", true, 1));
    // Unlike EmailDelete, EmailAction requires emailId to be NOT NULL, so a migration must declare
    // that column this way or the check fails.
    _columnsEmailAction.put("emailId", new TableInfo.Column("emailId", "TEXT", true, 0));
    _columnsEmailAction.put("action", new TableInfo.Column("action", "INTEGER", true, 0));
    _columnsEmailAction.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0));
    _columnsEmailAction.put("isFlagged", new TableInfo.Column("isFlagged", "INTEGER", true, 0));
    _columnsEmailAction.put("fromFolder", new TableInfo.Column("fromFolder", "TEXT", false, 0));
    _columnsEmailAction.put("toFolder", new TableInfo.Column("toFolder", "TEXT", false, 0));
    _columnsEmailAction.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
    _columnsEmailAction.put("accountEmail", new TableInfo.Column("accountEmail", "TEXT", false, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysEmailAction = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesEmailAction = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoEmailAction = new TableInfo("EmailAction", _columnsEmailAction, _foreignKeysEmailAction, _indicesEmailAction);
    final TableInfo _existingEmailAction = TableInfo.read(_db, "EmailAction");
    if (! _infoEmailAction.equals(_existingEmailAction)) {
      throw new IllegalStateException("Migration didn't properly handle EmailAction(com.zenrivel.email.data.entity.EmailAction).\n"
              + " Expected:\n" + _infoEmailAction + "\n"
              + " Found:\n" + _existingEmailAction);
    }
    final HashMap<String, TableInfo.Column> _columnsSignature = new HashMap<String, TableInfo.Column>(2);
    // Signature expects accountEmail as NOT NULL key position 1 and signature as nullable TEXT,
    // matching its CREATE statement.
    _columnsSignature.put("accountEmail", new TableInfo.Column("accountEmail", "TEXT", true, 1));
    _columnsSignature.put("signature", new TableInfo.Column("signature", "TEXT", false, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysSignature = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesSignature = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoSignature = new TableInfo("Signature", _columnsSignature, _foreignKeysSignature, _indicesSignature);
    final TableInfo _existingSignature = TableInfo.read(_db, "Signature");
    if (! _infoSignature.equals(_existingSignature)) {
      throw new IllegalStateException("Migration didn't properly handle Signature(com.zenrivel.email.data.entity.Signature).\n"
              + " Expected:\n" + _infoSignature + "\n"
              + " Found:\n" + _existingSignature);
    }
  }
}
