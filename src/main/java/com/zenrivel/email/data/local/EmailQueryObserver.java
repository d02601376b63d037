package com.zenrivel.email.data.local;

import a.a.b.b.f;

import java.util.Set;

/**
 * Watches the Email table and calls back into EmailListLiveData2 when that table changes.
 */
class EmailQueryObserver extends f.b_2 {

  final EmailListLiveData2 owner;

  EmailQueryObserver(EmailListLiveData2 owner, String firstTable,
      String... rest) {
    super(firstTable, rest);
    this.owner = owner;
  }

  @Override
  public void a(Set<String> tables) {
    this.owner.c();
  }
}
