/*
 * Supplies one reusable UPDATE that sets an email's flagged and unread state.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

class FlagsUpdateStatement extends SharedSQLiteStatement {

  final EmailDaoImpl database;

  FlagsUpdateStatement(EmailDaoImpl database, RoomDatabase roomDatabase) {
    super(roomDatabase);
    this.database = database;
  }

  @Override
  public String createQuery() {
    // Both keys must match, so only the copy of the email in the given folder changes.
    return "UPDATE Email SET isFlagged = ? , isUnRead = ? WHERE emailId = ? AND folderName = ?";
  }
}
