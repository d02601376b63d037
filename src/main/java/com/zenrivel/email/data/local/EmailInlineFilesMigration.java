/*
 * Upgrades the database from startVersion to endVersion by adding a nullable TEXT column
 * inlineFiles to Email. Rows that already exist get NULL in the new column.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.migration.Migration;

final class EmailInlineFilesMigration extends Migration {
  EmailInlineFilesMigration(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE Email" + "  ADD COLUMN inlineFiles TEXT");
  }
}
