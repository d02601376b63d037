/*
 * Debounced tap handler that calls ConfigServerLoginDialog.signIn directly without passing the
 * view, unlike the dialog's other listeners, which go through onClick.
 */
package com.zenrivel.email.ui.main.customview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SignInClickListener extends DebouncingOnClickListener {
  final ConfigServerLoginDialog_ViewBinding binding;

  final ConfigServerLoginDialog dialog;

  SignInClickListener(ConfigServerLoginDialog_ViewBinding binding,
      ConfigServerLoginDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View v) {
    dialog.signIn();
  }
}
