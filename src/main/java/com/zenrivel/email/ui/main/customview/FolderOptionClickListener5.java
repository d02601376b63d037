package com.zenrivel.email.ui.main.customview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click forwarder for a MoveToFolderDialog option; control never returns normally from
 * doClick.
 */
class FolderOptionClickListener5 extends DebouncingOnClickListener {
  final MoveToFolderDialog_ViewBinding binding;
  final MoveToFolderDialog dialog;

  FolderOptionClickListener5(MoveToFolderDialog_ViewBinding binding, MoveToFolderDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    // The dialog's onClick always throws, so the following line is never reached by a normal
    // return.
    dialog.onClick(view);
    throw null;
  }
}
