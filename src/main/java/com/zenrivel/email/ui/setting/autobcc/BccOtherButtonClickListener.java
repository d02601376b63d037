/*
 * Forwards clicks on the BCC others row to AutoBccActivity.onClick, which flips that switch;
 * repeat taps within the debounce window are dropped.
 */
package com.zenrivel.email.ui.setting.autobcc;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BccOtherButtonClickListener extends DebouncingOnClickListener {
  final AutoBccActivity_ViewBinding binding;

  final AutoBccActivity activity;

  BccOtherButtonClickListener(AutoBccActivity_ViewBinding binding, AutoBccActivity target) {
    this.binding = binding;

    this.activity = target;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
