/*
 * Removes the account at position after confirmation: it signs that account out, drops it from the
 * dialog's list, and with a listener set either reports that none are left or signs in a
 * replacement and makes it current. The adapter and the list are refreshed in both cases.
 */
package com.zenrivel.email.ui.customview;

import android.content.DialogInterface;

import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.local.AccountManager;

class RemoveAccountClickListener implements DialogInterface.OnClickListener {
  final int position;
  final AllAccountDialog dialog;

  RemoveAccountClickListener(AllAccountDialog dialog, int position) {
    this.dialog = dialog;
    this.position = position;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    dialogInterface.cancel();
    // Sign-out reads the entry before remove shifts later accounts down one index.
    AccountManager.signOut(this.dialog.accounts.get(this.position));
    this.dialog.accounts.remove(this.position);
    if(this.dialog.listener != null) {
      if(this.dialog.accounts.isEmpty()) {
        this.dialog.listener.onNoAccountsLeft();
      } else {
        Account account;
        // Example: removing index 2 of 3 leaves 2 accounts, so index 2 is past the end and the
        // first account is chosen; removing index 0 picks the account that moved into index 0.
        if(this.position < this.dialog.accounts.size()) {
          account = this.dialog.accounts.get(this.position);
        } else {
          account = this.dialog.accounts.get(0);
        }

        AccountManager.signIn(account, new AccountSelectCallback(this));
        AccountManager.setCurrentAccount(account);
        this.dialog.listener.onAccountClick(account);
      }
    }

    this.dialog.accountAdapter.notifyDataSetChanged();
    this.dialog.refreshAccounts();
  }
}
