/*
 * Bridges AllAccountDialog events to the main navigation view and its activity. An account click
 * switches the account and a selection refreshes the main screen. Dismissal resets the arrow icon,
 * an empty account list calls validateAccount, and adding an account opens sign-in.
 */
package com.zenrivel.email.ui.main.customview;

import android.content.Intent;

import app.util.PreferenceUtils;

import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.customview.AllAccountDialog;
import com.zenrivel.email.ui.signin.SignInHomeActivity;

class MainNavigationAllAccountListener implements AllAccountDialog.AllAccountDialogListener {
  final MainNavigationView navigationView;

  MainNavigationAllAccountListener(MainNavigationView navigationView) {
    this.navigationView = navigationView;
  }

  @Override
  public void onNoAccountsLeft() {
    navigationView.activity.validateAccount();
  }

  @Override
  public void onAccountClick(Account account) {
    navigationView.activity.onAccountChanged(account);
  }

  @Override
  public void onDismiss() {
    navigationView.btnAllAccountMail.setImageResource(R.drawable.arrow_down_white);
  }

  @Override
  public void onAccountSelected(Account account) {
    navigationView.refreshMainScreen();
  }

  @Override
  public void onAddAccount() {
    // The unlocked flag is written to preferences before the sign-in screen starts.
    PreferenceUtils.putBoolean(navigationView.activity, "KEY_APP_IS_UNLOCKED", true);
    Intent intent = new Intent(navigationView.activity, SignInHomeActivity.class);
    intent.putExtra("ADD_NEW_ACCOUNT", true);
    // 1101 is the request code the activity receives back with the sign-in result.
    // ADD_NEW_ACCOUNT=true is put in the intent for the sign-in screen to read.
    navigationView.activity.startActivityForResult(intent, 1101);
  }
}
