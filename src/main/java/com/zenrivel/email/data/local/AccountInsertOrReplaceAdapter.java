/*
 * Upserts an Account row keyed by accountEmail. createQuery supplies an INSERT OR REPLACE
 * statement with fifteen placeholders, and bind fills them from the entity in column order. On a
 * conflicting accountEmail, SQLite removes the old row and inserts the new one, so every column
 * takes the new entity's value. Null fields become NULL instead of keeping what was stored.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.zenrivel.email.data.entity.Account;

class AccountInsertOrReplaceAdapter extends EntityInsertionAdapter<Account> {
  final AccountDaoImpl database;

  AccountInsertOrReplaceAdapter(AccountDaoImpl database, RoomDatabase roomDb) {
    super(roomDb);
    this.database = database;
  }

  @Override
  public String createQuery() {
    // The column list and the indices used in bind must stay in step. Position 1 is accountEmail,
    // position 15 is listAnotherFolder.
    return "INSERT OR REPLACE INTO `Account`(`accountEmail`,`accountType`,`signedInTime`,`fullName`,`firstName`,`lastName`,`thumbnailUrl`,`password`,`signature`,`folderNameInbox`,`folderNameSent`,`folderNameDraft`,`folderNameSpam`,`folderNameTrash`,`listAnotherFolder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Account value) {
    // A null email still fails here: REPLACE resolves key conflicts but not the NOT NULL rule on
    // accountEmail.
    if (value.getAccountEmail() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getAccountEmail());
    }
    // Both integer columns are NOT NULL in the table, so they are bound directly with no null
    // branch.
    stmt.bindLong(2, value.getAccountType());
    stmt.bindLong(3, value.signedInTime);
    // Optional strings bind SQL NULL when absent. With REPLACE, this erases any value the previous
    // row held in that column.
    if (value.getFullName() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getFullName());
    }
    if (value.getFirstName() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getFirstName());
    }
    if (value.getLastName() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getLastName());
    }
    if (value.getThumbnailUrl() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getThumbnailUrl());
    }
    if (value.getPassword() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getPassword());
    }
    if (value.getSignature() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getSignature());
    }
    if (value.getFolderNameInbox() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getFolderNameInbox());
    }
    if (value.getFolderNameSent() == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindString(11, value.getFolderNameSent());
    }
    if (value.getFolderNameDraft() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindString(12, value.getFolderNameDraft());
    }
    if (value.getFolderNameSpam() == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindString(13, value.getFolderNameSpam());
    }
    if (value.getFolderNameTrash() == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindString(14, value.getFolderNameTrash());
    }
    // The folder list is serialised to a JSON string by EmailFolderConverter before binding. A
    // null converter result is stored as NULL.
    final String _tmp;
    _tmp = EmailFolderConverter.toJson(value.listAnotherFolder);
    if (_tmp == null) {
      stmt.bindNull(15);
    } else {
      stmt.bindString(15, _tmp);
    }
  }
}
