/*
 * Links one EmailRowMapperLiveData to Room's invalidation tracker; it watches whatever tables the
 * constructor receives, and each notification just marks the owner invalid so it queries again.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.room.InvalidationTracker;

import java.util.Set;

// Recomputes the owning live data whenever the Email table changes.
class EmailRowTableObserver extends InvalidationTracker.Observer {

    final EmailRowMapperLiveData owner;

    EmailRowTableObserver(EmailRowMapperLiveData powner, final String tableName, final String... otherTables) {
        super(tableName, otherTables);
        owner = powner;
    }

    @Override
    public void onInvalidated(Set<String> tables) {
        owner.invalidate();
    }
}
