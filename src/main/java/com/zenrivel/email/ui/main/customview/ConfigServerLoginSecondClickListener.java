/*
 * Hands a debounced tap on the config server login dialog to ConfigServerLoginDialog.onClick with
 * the tapped view. The dialog, not this listener, decides what that tap does.
 */
package com.zenrivel.email.ui.main.customview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConfigServerLoginSecondClickListener extends DebouncingOnClickListener {
  final ConfigServerLoginDialog_ViewBinding binding;

  final ConfigServerLoginDialog dialog;

  ConfigServerLoginSecondClickListener(ConfigServerLoginDialog_ViewBinding binding,
      ConfigServerLoginDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View v) {
    dialog.onClick(v);
  }
}
