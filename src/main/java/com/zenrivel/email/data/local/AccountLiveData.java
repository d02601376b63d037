/*
 * Keeps the full account list observable. compute runs the shared account query, maps each cursor
 * row onto a new Account and returns the list. An observer registered on the first compute calls
 * invalidate, so the list is rebuilt after each change to the Account table. This class owns the
 * query object and returns it to Room's pool when the instance is finalized.
 */
package com.zenrivel.email.data.local;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

class AccountLiveData extends ComputableLiveData<List<com.zenrivel.email.data.entity.Account>> {
   final RoomSQLiteQuery query;
   /**
    * Null until the first compute, which sets it so registration happens at most once.
    */
   private InvalidationTracker.Observer observer;
   final AccountDaoImpl accountDao;

   AccountLiveData(AccountDaoImpl accountDao, RoomSQLiteQuery query) {
      super();
      this.accountDao = accountDao;
      this.query = query;
   }

   @Override
   protected void finalize() {
      // Returns the query acquired in AccountDaoImpl.findAllAccounts to Room's pool.
      this.query.release();
   }

   @Override
   protected List<com.zenrivel.email.data.entity.Account> compute() {
      // Registering inside compute rather than the constructor means nothing is observed until the
      // data is first computed.
      if (this.observer == null) {
         this.observer = new AccountInvalidationObserver(this, "Account");
         this.accountDao.database.getInvalidationTracker().addObserver(this.observer);
      }

      Cursor cursor = this.accountDao.database.query(this.query);

      ArrayList<com.zenrivel.email.data.entity.Account> result;
      try {
         // Indexes are looked up once per query; a missing column throws IllegalArgumentException
         // before any row is read.
         int accountEmailColumn = cursor.getColumnIndexOrThrow("accountEmail");
         int accountTypeColumn = cursor.getColumnIndexOrThrow("accountType");
         int signedInTimeColumn = cursor.getColumnIndexOrThrow("signedInTime");
         int fullNameColumn = cursor.getColumnIndexOrThrow("fullName");
         int firstNameColumn = cursor.getColumnIndexOrThrow("firstName");
         int lastNameColumn = cursor.getColumnIndexOrThrow("lastName");
         int thumbnailUrlColumn = cursor.getColumnIndexOrThrow("thumbnailUrl");
         int passwordColumn = cursor.getColumnIndexOrThrow("password");
         int signatureColumn = cursor.getColumnIndexOrThrow("signature");
         int folderNameInboxColumn = cursor.getColumnIndexOrThrow("folderNameInbox");
         int folderNameSentColumn = cursor.getColumnIndexOrThrow("folderNameSent");
         int folderNameDraftColumn = cursor.getColumnIndexOrThrow("folderNameDraft");
         int folderNameSpamColumn = cursor.getColumnIndexOrThrow("folderNameSpam");
         int folderNameTrashColumn = cursor.getColumnIndexOrThrow("folderNameTrash");
         int listAnotherFolderColumn = cursor.getColumnIndexOrThrow("listAnotherFolder");
         // An empty table yields an empty list, never null.
         result = new ArrayList<>(cursor.getCount());

         while(cursor.moveToNext()) {
            com.zenrivel.email.data.entity.Account account = new com.zenrivel.email.data.entity.Account();
            account.setAccountEmail(cursor.getString(accountEmailColumn));
            account.setAccountType(cursor.getInt(accountTypeColumn));
            account.signedInTime = cursor.getLong(signedInTimeColumn);
            account.setFullName(cursor.getString(fullNameColumn));
            account.setFirstName(cursor.getString(firstNameColumn));
            account.setLastName(cursor.getString(lastNameColumn));
            account.setThumbnailUrl(cursor.getString(thumbnailUrlColumn));
            account.setPassword(cursor.getString(passwordColumn));
            account.setSignature(cursor.getString(signatureColumn));
            account.setFolderNameInbox(cursor.getString(folderNameInboxColumn));
            account.setFolderNameSent(cursor.getString(folderNameSentColumn));
            account.setFolderNameDraft(cursor.getString(folderNameDraftColumn));
            account.setFolderNameSpam(cursor.getString(folderNameSpamColumn));
            account.setFolderNameTrash(cursor.getString(folderNameTrashColumn));
            // Stored as JSON text; a null or empty column becomes an empty folder list via
            // parseFolders.
            account.listAnotherFolder = EmailFolderConverter.parseFolders(cursor.getString(listAnotherFolderColumn));
            result.add(account);
         }
      } finally {
         // Closed even when mapping a row throws, in which case no list is returned.
         cursor.close();
      }

      return result;
   }
}
