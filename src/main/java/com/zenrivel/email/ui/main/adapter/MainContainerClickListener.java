/*
 * Debounced tap handler for a row's main container; it forwards to MailViewHolder.onClick, which
 * opens the mail or toggles selection when any mail is selected.
 */
package com.zenrivel.email.ui.main.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainContainerClickListener extends DebouncingOnClickListener {
  final MailAdapter$MailViewHolder_ViewBinding binding;

  final MailAdapter.MailViewHolder holder;

  MainContainerClickListener(MailAdapter$MailViewHolder_ViewBinding binding, MailAdapter.MailViewHolder holder) {
    super();
    this.binding = binding;
    this.holder = holder;
  }

  @Override
  public void doClick(View view) {
    holder.onClick(view);
  }
}
