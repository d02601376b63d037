/*
 * Relays changes in the Email table to the EmailListLiveData that owns it.
 */
package com.zenrivel.email.data.local;

import android.arch.persistence.room.InvalidationTracker;

import java.util.Set;

class EmailListTableObserver extends InvalidationTracker.Observer {

  final EmailListLiveData owner;

  EmailListTableObserver(EmailListLiveData owner, String firstTable,
      String... rest) {
    super(firstTable, rest);
    this.owner = owner;
  }

  @Override
  public void onInvalidated(Set<String> tables) {
    // Marks the owner stale so it runs compute again; which tables changed is not looked at.
    this.owner.invalidate();
  }
}
