/*
 * Result handler for a manual sign-in started from ConfigServerLoginDialog. On success the dialog
 * gets the account with the configs that were used; on error a failure toast shows. Both paths
 * hide the splash.
 */
package com.zenrivel.email.ui.main.customview;

import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.SignInConfigs;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.util.ToastUtils;

class SignInCallback extends ApiCallback<Account> {
  final ConfigServerLoginDialog dialog;

  final SignInConfigs configs;

  SignInCallback(ConfigServerLoginDialog dialog, SignInConfigs configs) {
    this.dialog = dialog;
    this.configs = configs;
  }

  @Override
  public void onSuccess(Account account) {
    dialog.onSignedIn(account, configs);
    // The splash is hidden only after onSignedIn returns, so it stays visible while the dialog
    // handles the new account.
    dialog.setSplashVisible(false);
  }

  @Override
  public void onError(String error) {
    // The error string is not displayed; a fixed failure message is shown instead.
    ToastUtils.showToastRes(R.string.signin_manual_failed);
    dialog.setSplashVisible(false);
  }
}
