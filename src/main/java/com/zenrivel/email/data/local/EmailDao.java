/*
 * Defines the operations on stored Email rows: single and batch reads, inserts, updates and
 * deletes, plus queries scoped by account and folder. Several methods pick out one email by the
 * pair emailId and folderName rather than by emailId alone. Methods returning LiveData hand back a
 * holder to observe, while the others return their result directly.
 */
package com.zenrivel.email.data.local;

import android.arch.lifecycle.LiveData;

import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.entity.EmailAttachmentFile;

import java.util.ArrayList;
import java.util.List;

public interface EmailDao {

  Email getEmail(String emailId, String folderName);

  List<Email> getEmailsByIds(List<String> emailIds, String folderName);


  List<Long> insertEmails(List<Email> emails);

  long insertEmail(Email email);

  int updateEmails(List<Email> emails);

  int updateEmail(Email email);

  int deleteEmails(List<Email> email);


  /**
   * Runs the given complete SELECT on Email.
   */
  LiveData<List<Email>> query(String sql);

  LiveData<List<Email>> findEmailsInFolder(String accountEmail, String folderName);

  List<Email> getDraftsToUpload(String accountEmail, String folderName);

  LiveData<Email> observeEmail(String emailId, String folderName);

  void deleteAllEmails();

  List<Email> getDraftsToUpdate(String accountEmail, String folderName);

  LiveData<List<Email>> findFlaggedInFolder(String accountEmail, String folderName);

  LiveData<List<Email>> findWithAttachmentsInFolder(String accountEmail, String folderName);

  List<Email> getEmailsByFolder(String accountEmail, String folderName);

  LiveData<List<Email>> findUnreadInFolder(String accountEmail, String folderName);

  List<Email> getEmailsByAccount(String accountEmail, String folderName);

  List<String> getEmailIds(String accountEmail, String folderName);

  int deleteByEmailId(String emailId);

  /**
   * The order of the two booleans matches the SQL in FlagsUpdateStatement, whose bind order is
   * isFlagged then isUnRead.
   */
  int updateStatus(boolean isFlagged, boolean isUnRead, String emailId, String folderName);

  /**
   * Parameters follow the placeholder order of AttachmentUpdateStatement's UPDATE: flag,
   * attachFiles, inlineFiles, then emailId and folderName.
   */
  int updateAttachments(boolean isContainAttachment, ArrayList<EmailAttachmentFile> attachFiles, ArrayList<EmailAttachmentFile> inlineFiles,
      String emailId, String folderName);

  /**
   * Sets body and snippet of one email (EmailBodyUpdateStatement).
   */
  int updateEmailFolder(String emailId, String folderName, String body, String snippet);


  int deleteEmailsByAccount(String accountEmail);

  int deleteFolderEmails(String folderName, String accountEmail);
}
