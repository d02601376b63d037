/*
 * Passes a debounced tap on the draft option to MoveToFolderDialog.onClick, which maps the view id
 * to the current account's draft folder name.
 */
package com.zenrivel.email.ui.main.customview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click forwarder for the MoveToFolderDialog draft option.
 */
class DraftOptionClickListener extends DebouncingOnClickListener {
  final MoveToFolderDialog_ViewBinding binding;
  final MoveToFolderDialog dialog;

  DraftOptionClickListener(MoveToFolderDialog_ViewBinding binding, MoveToFolderDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    // The same view is passed on, because onClick chooses the folder by this view's id.
    dialog.onClick(view);
  }
}
