/*
 * Success results of this API callback go to the navigation view's activity through
 * onAccountChanged. Only onSuccess is overridden, so other outcomes keep ApiCallback's own
 * handling.
 */
package com.zenrivel.email.ui.main.customview;

import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.data.entity.Account;

class MainNavigationAccountCallback extends ApiCallback<Account> {
  final MainNavigationView navigationView;

  MainNavigationAccountCallback(MainNavigationView navigationView) {
    this.navigationView = navigationView;
  }

  @Override
  public void onSuccess(Account account) {
    navigationView.activity.onAccountChanged(account);
  }
}
