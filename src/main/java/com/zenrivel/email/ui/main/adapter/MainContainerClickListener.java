package com.zenrivel.email.ui.main.adapter;

import android.view.View;

import butterknife.internal.b_2;

/**
 * Passes clicks on the main container to MailViewHolder.onClick, which selects or opens the mail.
 */
class MainContainerClickListener extends b_2 {
  final MailAdapter$MailViewHolder_ViewBinding binding;

  final MailAdapter.MailViewHolder holder;

  MainContainerClickListener(MailAdapter$MailViewHolder_ViewBinding binding, MailAdapter.MailViewHolder holder) {
    super();
    this.binding = binding;
    this.holder = holder;
  }

  @Override
  public void a(View view) {
    holder.onClick(view);
  }
}
