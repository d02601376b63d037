/*
 * Forwards clicks on the BCC me row to AutoBccActivity.onClick, which flips that switch; the
 * debouncing base drops a rapid repeat tap.
 */
package com.zenrivel.email.ui.setting.autobcc;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BccMeButtonClickListener extends DebouncingOnClickListener {
  final AutoBccActivity_ViewBinding binding;

  final AutoBccActivity activity;

  BccMeButtonClickListener(AutoBccActivity_ViewBinding binding, AutoBccActivity target) {
    this.binding = binding;

    this.activity = target;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
