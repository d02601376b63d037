/*
 * Long-press handler for a mail row's main container; it returns onItemLongClick's result, which
 * is always true, so the press is consumed.
 */
package com.zenrivel.email.ui.main.adapter;

import android.view.View;

class LongClickListener implements View.OnLongClickListener {
  final MailAdapter$MailViewHolder_ViewBinding binding;

  final MailAdapter.MailViewHolder holder;

  LongClickListener(MailAdapter$MailViewHolder_ViewBinding binding, MailAdapter.MailViewHolder holder) {
    super();
    this.binding = binding;
    this.holder = holder;
  }

  @Override
  public boolean onLongClick(View view) {
    return holder.onItemLongClick(view);
  }
}
