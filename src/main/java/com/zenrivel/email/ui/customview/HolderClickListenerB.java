/*
 * Does the same as HolderClickListener, passing each debounced click from views bound by
 * AccountMailAdapter$MyViewHolder_ViewBinding to the holder's onClick.
 */
package com.zenrivel.email.ui.customview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HolderClickListenerB extends DebouncingOnClickListener {
  final AccountMailAdapter$MyViewHolder_ViewBinding binding;
  final AccountMailAdapter.MyViewHolder holder;

  HolderClickListenerB(AccountMailAdapter$MyViewHolder_ViewBinding binding, AccountMailAdapter.MyViewHolder holder) {
    this.binding = binding;
    this.holder = holder;
  }

  @Override
  public void doClick(View view) {
    this.holder.onClick(view);
  }
}
