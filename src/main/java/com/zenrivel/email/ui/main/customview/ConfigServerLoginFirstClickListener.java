/*
 * Passes a debounced tap to ConfigServerLoginDialog.onClick along with the tapped view, so the
 * dialog chooses the action. ButterKnife's debouncing base class filters out rapid repeat taps
 * before doClick runs.
 */
package com.zenrivel.email.ui.main.customview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConfigServerLoginFirstClickListener extends DebouncingOnClickListener {
  final ConfigServerLoginDialog_ViewBinding binding;

  final ConfigServerLoginDialog dialog;

  ConfigServerLoginFirstClickListener(ConfigServerLoginDialog_ViewBinding binding,
      ConfigServerLoginDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View v) {
    dialog.onClick(v);
  }
}
