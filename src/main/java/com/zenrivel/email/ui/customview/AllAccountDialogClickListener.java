/*
 * Forwards clicks on views bound by AllAccountDialog_ViewBinding to AllAccountDialog.onClick, with
 * ButterKnife's DebouncingOnClickListener ignoring clicks that follow too quickly on one another.
 */
package com.zenrivel.email.ui.customview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AllAccountDialogClickListener extends DebouncingOnClickListener {
  final AllAccountDialog_ViewBinding binding;
  final AllAccountDialog target;

  AllAccountDialogClickListener(AllAccountDialog_ViewBinding binding, AllAccountDialog target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onClick(view);
  }
}
