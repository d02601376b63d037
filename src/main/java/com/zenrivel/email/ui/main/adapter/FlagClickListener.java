/*
 * Debounced click handler for a row's flag button; it forwards each click to
 * MailViewHolder.onClick, which picks the action by the clicked view's id.
 */
package com.zenrivel.email.ui.main.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FlagClickListener extends DebouncingOnClickListener {
  final MailAdapter$MailViewHolder_ViewBinding binding;

  final MailAdapter.MailViewHolder holder;

  FlagClickListener(MailAdapter$MailViewHolder_ViewBinding binding, MailAdapter.MailViewHolder holder) {
    super();
    this.binding = binding;
    this.holder = holder;
  }

  @Override
  public void doClick(View view) {
    holder.onClick(view);
  }
}
