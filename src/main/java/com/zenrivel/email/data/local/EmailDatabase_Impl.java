/*
 * Supplies Room's concrete database. It creates each DAO on first request and caches it, lists the
 * seven tables the invalidation tracker watches, builds the SQLite open helper from the builder's
 * configuration, and can wipe all tables. Two package-private methods expose protected
 * RoomDatabase state to EmailDatabaseOpenCallback, which stores the opened database and starts
 * invalidation tracking.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import java.util.List;

@SuppressWarnings("unchecked")
public class EmailDatabase_Impl extends EmailDatabase {
   /**
    * Volatile so that a DAO published inside the synchronized block is seen fully built by threads
    * that read it without the lock.
    */
   private volatile AccountDao accountDao;
   private volatile EmailDao emailDao;
   private volatile ContactDao contactDao;
   private volatile BlackContactDao blackContactDao;
   private volatile EmailDeleteDao emailDeleteDao;
   private volatile EmailActionDao emailActionDao;
   private volatile SignatureDao signatureDao;

   @Override
   public AccountDao getAccountDao() {
      // Takes a lock-free fast path once the DAO exists. The check is repeated under the lock so
      // concurrent first calls create only one instance, and the other getters follow the same
      // pattern.
      if (this.accountDao != null) {
         return this.accountDao;
      } else {
         synchronized(this) {
            if (this.accountDao == null) {
               this.accountDao = new AccountDaoImpl(this);
            }

            return this.accountDao;
         }
      }
   }

   @Override
   public BlackContactDao getBlackContactDao() {
      if (this.blackContactDao != null) {
         return this.blackContactDao;
      } else {
         synchronized(this) {
            if (this.blackContactDao == null) {
               this.blackContactDao = new BlackContactDaoImpl(this);
            }

            return this.blackContactDao;
         }
      }
   }

   @Override
   public ContactDao getContactDao() {
      if (this.contactDao != null) {
         return this.contactDao;
      } else {
         synchronized(this) {
            if (this.contactDao == null) {
               this.contactDao = new ContactDaoImpl(this);
            }

            return this.contactDao;
         }
      }
   }

   @Override
   public EmailActionDao emailActionDao() {
      if (this.emailActionDao != null) {
         return this.emailActionDao;
      } else {
         synchronized(this) {
            if (this.emailActionDao == null) {
               this.emailActionDao = new EmailActionDaoImpl(this);
            }

            return this.emailActionDao;
         }
      }
   }

   @Override
   public EmailDao emailDao() {
      if (this.emailDao != null) {
         return this.emailDao;
      } else {
         synchronized(this) {
            if (this.emailDao == null) {
               this.emailDao = new EmailDaoImpl(this);
            }

            return this.emailDao;
         }
      }
   }

   @Override
   public EmailDeleteDao emailDeleteDao() {
      if (this.emailDeleteDao != null) {
         return this.emailDeleteDao;
      } else {
         synchronized(this) {
            if (this.emailDeleteDao == null) {
               this.emailDeleteDao = new EmailDeleteDaoImpl(this);
            }

            return this.emailDeleteDao;
         }
      }
   }

   @Override
   public SignatureDao getSignatureDao() {
      if (this.signatureDao != null) {
         return this.signatureDao;
      } else {
         synchronized(this) {
            if (this.signatureDao == null) {
               this.signatureDao = new SignatureDaoImpl(this);
            }

            return this.signatureDao;
         }
      }
   }

   @Override
   public void clearAllTables() {
      // Room throws here if this is called on the main thread.
      super.assertNotMainThread();
      final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
      try {
         // All seven deletes share one transaction, so either every table is emptied or, on
         // failure, none is.
         super.beginTransaction();
         _db.execSQL("DELETE FROM `Account`");
         _db.execSQL("DELETE FROM `Email`");
         _db.execSQL("DELETE FROM `Contact`");
         _db.execSQL("DELETE FROM `BlackContact`");
         _db.execSQL("DELETE FROM `EmailDelete`");
         _db.execSQL("DELETE FROM `EmailAction`");
         _db.execSQL("DELETE FROM `Signature`");
         super.setTransactionSuccessful();
      } finally {
         super.endTransaction();
         // Runs even if a delete failed. The checkpoint writes the write-ahead log back into the
         // main file before space is reclaimed.
         _db.query("PRAGMA wal_checkpoint(FULL)").close();
         // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
         // still open.
         if (!_db.inTransaction()) {
            _db.execSQL("VACUUM");
         }
      }
   }

   /** RoomDatabase's callbacks, for EmailDatabaseOpenCallback (the field is protected). */
   List<Callback> getCallbacks() {
      return mCallbacks;
   }

   /** Stores the opened database and starts the invalidation tracker on it (protected members). */
   void onDatabaseOpened(SupportSQLiteDatabase db) {
      mDatabase = db;
      internalInitInvalidationTracker(db);
   }

   @Override
   protected InvalidationTracker createInvalidationTracker() {
      // Changes to any of these tables reach registered observers such as
      // AccountInvalidationObserver; a table left out here would never notify them.
      return new InvalidationTracker(this, "Account", "Email", "Contact", "BlackContact", "EmailDelete", "EmailAction", "Signature");
   }

   @Override
   protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      // RoomOpenHelper is the callback that creates or migrates the schema when SQLite opens the
      // file. The factory from the configuration builds the actual helper with the configured
      // name.
      RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new EmailDatabaseOpenCallback(this, 2), "16aadcec58c2b07362bf560fcc99b82d", "fdb6c2c8620c25027cc695ec99b74e0e");
      SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
      builder.name(configuration.name);
      builder.callback(openHelper);
      return configuration.sqliteOpenHelperFactory.create(builder.build());
   }
}
