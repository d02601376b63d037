/*
 * Supplies one reusable UPDATE that rewrites an email's attachment flag and both of its attachment
 * lists.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

class AttachmentUpdateStatement extends SharedSQLiteStatement {

  final EmailDaoImpl database;

  AttachmentUpdateStatement(EmailDaoImpl database, RoomDatabase roomDatabase) {
    super(roomDatabase);
    this.database = database;
  }

  @Override
  public String createQuery() {
    // Placeholders bind in this order: flag, attachFiles, inlineFiles, emailId, folderName; a row
    // changes only when both keys match.
    return "UPDATE Email SET isContainAttachment = ? , attachFiles = ?, inlineFiles = ? WHERE emailId = ? AND folderName = ?";
  }
}
