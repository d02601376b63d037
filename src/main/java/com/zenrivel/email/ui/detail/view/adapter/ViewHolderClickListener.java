/*
 * Forwards a debounced click from a received-attachment row's container to that row's holder.
 */
package com.zenrivel.email.ui.detail.view.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ViewHolderClickListener extends DebouncingOnClickListener {
  /**
   * Holder that handles the click. The binding reference is stored but not used here.
   */
  final AttachFilesReceiveAdapter.MyViewHolder holder;

  final AttachFilesReceiveAdapter$MyViewHolder_ViewBinding binding;

  ViewHolderClickListener(AttachFilesReceiveAdapter$MyViewHolder_ViewBinding binding, AttachFilesReceiveAdapter.MyViewHolder holder) {
    super();
    this.binding = binding;
    this.holder = holder;
  }

  @Override
  public void doClick(View view) {
    // Clicks too close to the previous one are dropped by the base class before this method runs.
    holder.onClick(view);
  }
}
