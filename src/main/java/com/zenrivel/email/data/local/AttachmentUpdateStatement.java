package com.zenrivel.email.data.local;

import a.a.b.b.h;
import a.a.b.b.l;

/**
 * Rewrites the attachment columns of one email, which is found by emailId and folderName.
 */
class AttachmentUpdateStatement extends l {

  final EmailDaoImpl database;

  AttachmentUpdateStatement(EmailDaoImpl database, h roomDatabase) {
    super(roomDatabase);
    this.database = database;
  }

  @Override
  public String c() {
    // attachFiles and inlineFiles take text, the string form of
    // EmailAttachmentFileConverter.toJson.
    return "UPDATE Email SET isContainAttachment = ? , attachFiles = ?, inlineFiles = ? WHERE emailId = ? AND folderName = ?";
  }
}
