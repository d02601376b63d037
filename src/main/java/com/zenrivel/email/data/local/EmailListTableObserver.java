package com.zenrivel.email.data.local;

import a.a.b.b.f;

import java.util.Set;

/**
 * Watches the Email table and calls back into its owner when that table changes.
 */
class EmailListTableObserver extends f.b_2 {

  final EmailListLiveData owner;

  EmailListTableObserver(EmailListLiveData owner, String firstTable,
      String... rest) {
    super(firstTable, rest);
    this.owner = owner;
  }

  @Override
  public void a(Set<String> tables) {
    this.owner.c();
  }
}
