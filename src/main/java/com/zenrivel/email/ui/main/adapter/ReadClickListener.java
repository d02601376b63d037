package com.zenrivel.email.ui.main.adapter;

import android.view.View;

import butterknife.internal.b_2;

/**
 * Passes btn_read clicks to onClick, which sends action 1 and leaves the row open.
 */
class ReadClickListener extends b_2 {
  final MailAdapter$MailViewHolder_ViewBinding binding;

  final MailAdapter.MailViewHolder holder;

  ReadClickListener(MailAdapter$MailViewHolder_ViewBinding binding, MailAdapter.MailViewHolder holder) {
    super();
    this.binding = binding;
    this.holder = holder;
  }

  @Override
  public void a(View view) {
    holder.onClick(view);
  }
}
