/*
 * Fallback for an account switch that gets no answer in time: ticks do nothing, and when the
 * countdown ends the account is made current and passed to the listener's onAccountClick, the
 * progress indicator is dismissed and the dialog's list is refreshed, matching
 * AccountCallback.onFailure apart from the timer cancel.
 */
package com.zenrivel.email.ui.customview;

import android.os.CountDownTimer;

import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.util.AppUtils;
import com.zenrivel.email.util.DebugLog;

class SwitchAccountTimer extends CountDownTimer {
  final AllAccountDialog dialog;
  final Account account;

  SwitchAccountTimer(AllAccountDialog dialog, long millisInFuture, long countDownInterval, Account account) {
    super(millisInFuture, countDownInterval);
    this.dialog = dialog;
    this.account = account;
  }

  @Override
  public void onFinish() {
    DebugLog.debug("ZenriVel", "Switch Account TimeOut !!!!!!!!!!!!!");
    AccountManager.setCurrentAccount(this.account);
    if(this.dialog.listener != null) {
      this.dialog.listener.onAccountClick(this.account);
    }

    AppUtils.dismissProgress();
    this.dialog.refreshAccounts();
  }

  @Override
  public void onTick(long millisUntilFinished) {
  }
}
