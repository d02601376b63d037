/*
 * Passes the account returned by the sign-in that RemoveAccountClickListener starts to the owning
 * dialog's listener as onAccountSelected; with no listener set nothing happens.
 */
package com.zenrivel.email.ui.customview;

import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.data.entity.Account;

class AccountSelectCallback extends ApiCallback<Account> {
  final RemoveAccountClickListener removeListener;

  AccountSelectCallback(RemoveAccountClickListener removeListener) {
    this.removeListener = removeListener;
  }

  @Override
  public void onSuccess(Account account) {
    if(this.removeListener.dialog.listener != null) {
      this.removeListener.dialog.listener.onAccountSelected(account);
    }

  }
}
