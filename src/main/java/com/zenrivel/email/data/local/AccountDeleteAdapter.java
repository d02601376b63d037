/*
 * Deletes Account rows by primary key: createQuery gives a one-parameter DELETE keyed on
 * accountEmail, and bind fills that parameter from each entity passed to Room's deletion adapter
 * before the statement runs.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.zenrivel.email.data.entity.Account;

class AccountDeleteAdapter extends EntityDeletionOrUpdateAdapter<Account> {
  final AccountDaoImpl database;

  AccountDeleteAdapter(AccountDaoImpl database, RoomDatabase roomDb) {
    super(roomDb);
    this.database = database;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `Account` WHERE `accountEmail` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Account value) {
    // A null email binds SQL NULL, and since `= NULL` is never true in SQL, such a call deletes no
    // row.
    if (value.getAccountEmail() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getAccountEmail());
    }
  }
}
