/*
 * Handles the result of switching to targetAccount from AllAccountDialog. Success and failure end
 * the same way: the dialog's countdown timer is cancelled, targetAccount becomes the current
 * account, the listener's onAccountClick gets it, the progress indicator is dismissed and the
 * account list is refreshed.
 */
package com.zenrivel.email.ui.customview;

import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.util.AppUtils;

class AccountCallback extends ApiCallback<Account> {
  final AllAccountDialog dialog;
  final Account targetAccount;

  AccountCallback(AllAccountDialog dialog, Account account) {
    this.dialog = dialog;
    this.targetAccount = account;
  }

  @Override
  public void onFailure(String message) {
    this.dialog.countDownTimer.cancel();
    AccountManager.setCurrentAccount(this.targetAccount);
    if(this.dialog.listener != null) {
      this.dialog.listener.onAccountClick(this.targetAccount);
    }

    AppUtils.dismissProgress();
    this.dialog.refreshAccounts();
  }

  @Override
  public void onSuccess(Account account) {
    this.dialog.countDownTimer.cancel();
    // Only success also hands the returned account to onAccountSelected, and it does so before
    // targetAccount, not the returned account, is made current.
    if(this.dialog.listener != null) {
      this.dialog.listener.onAccountSelected(account);
    }

    AccountManager.setCurrentAccount(this.targetAccount);
    if(this.dialog.listener != null) {
      this.dialog.listener.onAccountClick(this.targetAccount);
    }

    AppUtils.dismissProgress();
    this.dialog.refreshAccounts();
  }
}
