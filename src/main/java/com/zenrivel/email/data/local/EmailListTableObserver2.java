/*
 * Ties one EmailColumnsLiveData to Room's invalidation tracker: the tables named in the
 * constructor decide which writes fire onInvalidated, which asks the owner to run compute again.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.room.InvalidationTracker;

import java.util.Set;

// Recomputes the owning live data whenever the Email table changes.
class EmailListTableObserver2 extends InvalidationTracker.Observer {

    final EmailColumnsLiveData owner;

    EmailListTableObserver2(EmailColumnsLiveData powner, final String tableName, final String... otherTables) {
        super(tableName, otherTables);
        owner = powner;
    }

    @Override
    public void onInvalidated(Set<String> tables) {
        owner.invalidate();
    }
}
