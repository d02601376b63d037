/*
 * Click handler the binding installs on a row's card; each click Butterknife's debouncing base
 * lets through goes to the holder's onClick.
 */
package com.zenrivel.email.ui.detail.attachment.file_manager.view.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ViewHolderClickListener extends DebouncingOnClickListener {
  final FilesManagerAdapter$ViewHolder_ViewBinding binding;

  final FilesManagerAdapter.ViewHolder holder;

  ViewHolderClickListener(FilesManagerAdapter$ViewHolder_ViewBinding _binding,
      FilesManagerAdapter.ViewHolder _holder) {
    this.binding = _binding;
    this.holder = _holder;
  }

  @Override
  public void doClick(View view) {
    this.holder.onClick(view);
  }
}
