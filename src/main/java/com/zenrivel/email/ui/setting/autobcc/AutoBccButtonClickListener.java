/*
 * Forwards clicks on the btn_auto_bcc button to AutoBccActivity.onClick, through ButterKnife's
 * debouncing base so a rapid second tap is dropped.
 */
package com.zenrivel.email.ui.setting.autobcc;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AutoBccButtonClickListener extends DebouncingOnClickListener {
  final AutoBccActivity_ViewBinding binding;

  final AutoBccActivity activity;

  AutoBccButtonClickListener(AutoBccActivity_ViewBinding binding, AutoBccActivity target) {
    this.binding = binding;

    this.activity = target;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
