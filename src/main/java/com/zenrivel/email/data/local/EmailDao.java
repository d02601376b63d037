package com.zenrivel.email.data.local;

import android.arch.lifecycle.LiveData;

import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.entity.EmailAttachmentFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Emails are identified by the pair (emailId, folderName), so the same id can appear in several
 * folders.
 */
public interface EmailDao {

  Email getEmail(String emailId, String folderName);

  /**
   * Results are limited to folderName as well as the given ids.
   */
  List<Email> getEmailsByIds(List<String> emailIds, String folderName);


  List<Long> insertEmails(List<Email> emails);

  long insertEmail(Email email);

  int updateEmails(List<Email> emails);

  int updateEmail(Email email);

  int deleteEmails(List<Email> email);


  LiveData<List<Email>> getEmailListLiveData(String accountEmail);

  LiveData<List<Email>> getEmailPageLiveData(String accountEmail, String folderName);

  List<Email> getEmailList(String accountEmail, String folderName);

  /**
   * Holds one email, or null when no row matches.
   */
  LiveData<Email> getSingleEmailLiveData(String accountEmail, String folderName);

  void deleteAll();

  List<Email> getEmailsInFolder(String accountEmail, String folderName);

  LiveData<List<Email>> getUnreadLiveData(String accountEmail, String folderName);

  LiveData<List<Email>> getFlaggedLiveData(String accountEmail, String folderName);

  List<Email> getUnreadEmails(String accountEmail, String folderName);

  LiveData<List<Email>> getAttachmentLiveData(String accountEmail, String folderName);

  List<Email> getSnoozedEmails(String accountEmail, String folderName);

  List<String> getEmailIds(String accountEmail, String folderName);

  int countByAccount(String accountEmail);

  /**
   * The order of the two booleans must match the SQL in FlagsUpdateStatement, whose bind order is
   * isFlagged then isUnRead.
   */
  int updateReadFlags(boolean isUnRead, boolean isFlagged, String emailId, String folderName);

  int updateAttachments(boolean isContainAttachment, ArrayList<EmailAttachmentFile> attachFiles, ArrayList<EmailAttachmentFile> inlineFiles,
      String emailId, String folderName);

  /**
   * isUnRead is passed as a String here, unlike the boolean used by updateReadFlags.
   */
  int updateFolderFlags(String emailId, String folderName, String newFolderName, String isUnRead);


  /**
   * Returns the number of deleted rows.
   */
  int deleteByAccount(String accountEmail);

  int countEmails(String accountEmail, String folderName);
}
