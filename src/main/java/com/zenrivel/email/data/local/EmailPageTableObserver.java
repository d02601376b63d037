package com.zenrivel.email.data.local;

import a.a.b.b.f;

import java.util.Set;

/**
 * Watches the Email table and calls back into its owner when that table changes.
 */
class EmailPageTableObserver extends f.b_2 {

  final EmailPageLiveData owner;

  EmailPageTableObserver(EmailPageLiveData owner, String firstTable,
      String... rest) {
    super(firstTable, rest);
    this.owner = owner;
  }

  @Override
  public void a(Set<String> tables) {
    this.owner.c();
  }
}
