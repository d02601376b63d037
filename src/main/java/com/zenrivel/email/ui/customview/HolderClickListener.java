/*
 * Forwards clicks on views bound by AccountMailAdapter$MyViewHolder_ViewBinding to the holder's
 * onClick, with ButterKnife's DebouncingOnClickListener ignoring clicks that follow too quickly on
 * one another.
 */
package com.zenrivel.email.ui.customview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HolderClickListener extends DebouncingOnClickListener {
  final AccountMailAdapter$MyViewHolder_ViewBinding binding;
  final AccountMailAdapter.MyViewHolder holder;

  HolderClickListener(AccountMailAdapter$MyViewHolder_ViewBinding binding, AccountMailAdapter.MyViewHolder holder) {
    this.binding = binding;
    this.holder = holder;
  }

  @Override
  public void doClick(View view) {
    this.holder.onClick(view);
  }
}
