/*
 * Defines the app's Room database and hands out one shared instance. The instance is built on
 * first use with the 1-to-2 migration and stored in the file "email.db"; the abstract getters are
 * the DAOs it exposes.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;

import com.zenrivel.email.BaseApplication;

public abstract class EmailDatabase extends RoomDatabase {
    private static final Migration migration1To2 = new EmailInlineFilesMigration(1, 2);

    private static volatile EmailDatabase instance;

    public abstract AccountDao getAccountDao();

    public abstract EmailDao emailDao();

    public abstract ContactDao getContactDao();

    public abstract BlackContactDao getBlackContactDao();

    public abstract EmailDeleteDao emailDeleteDao();

    public abstract EmailActionDao emailActionDao();

    public abstract SignatureDao getSignatureDao();

    /**
     * Uses double-checked locking. The volatile field lets later calls skip the lock, and the
     * second null check inside stops two threads that both saw null from building two databases.
     */
    public static EmailDatabase getInstance() {
        if (instance == null) {
            synchronized (EmailDatabase.class) {
                if (instance == null) {
                    RoomDatabase.Builder<EmailDatabase> builder = Room.databaseBuilder(BaseApplication.getInstance(), EmailDatabase.class, "email.db");
                    builder.addMigrations(migration1To2);
                    instance = (EmailDatabase) builder.build();
                }
            }
        }
        return instance;
    }
}
