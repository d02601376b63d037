package com.zenrivel.email.data.local;

import android.arch.persistence.room.InvalidationTracker;

import java.util.Set;

/**
 * Watches the Email table and calls back into FlaggedEmailListLiveData when that table changes.
 */
class EmailQueryObserver extends InvalidationTracker.Observer {

  final FlaggedEmailListLiveData owner;

  EmailQueryObserver(FlaggedEmailListLiveData owner, String firstTable,
      String... rest) {
    super(firstTable, rest);
    this.owner = owner;
  }

  @Override
  public void onInvalidated(Set<String> tables) {
    this.owner.invalidate();
  }
}
