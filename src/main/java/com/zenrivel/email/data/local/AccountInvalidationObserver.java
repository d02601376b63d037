/*
 * Bridges Room's invalidation tracker to AccountLiveData: when the watched table changes, the live
 * data is told to recompute its account list.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.room.InvalidationTracker;

import java.util.Set;

class AccountInvalidationObserver extends InvalidationTracker.Observer {
    final AccountLiveData liveData;

    AccountInvalidationObserver(AccountLiveData liveData, String tableName, String... strings) {
        super(tableName, strings);
        this.liveData = liveData;
    }

    @Override
    public void onInvalidated(Set<String> tables) {
        liveData.invalidate();
    }
}
