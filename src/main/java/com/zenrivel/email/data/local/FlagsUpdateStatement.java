package com.zenrivel.email.data.local;

import a.a.b.b.h;
import a.a.b.b.l;

/**
 * Sets both flags on the row with this emailId and folderName.
 */
class FlagsUpdateStatement extends l {

  final EmailDaoImpl database;

  FlagsUpdateStatement(EmailDaoImpl database, h roomDatabase) {
    super(roomDatabase);
    this.database = database;
  }

  @Override
  public String c() {
    // Bind order: 1 isFlagged, 2 isUnRead, 3 emailId, 4 folderName.
    return "UPDATE Email SET isFlagged = ? , isUnRead = ? WHERE emailId = ? AND folderName = ?";
  }
}
