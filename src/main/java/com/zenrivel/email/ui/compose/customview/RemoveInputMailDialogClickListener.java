/*
 * Debounced click listener that RemoveInputMailDialog_ViewBinding sets on the remove button. It
 * passes the clicked view to RemoveInputMailDialog.onClick, which reports the contact and
 * dismisses.
 */
package com.zenrivel.email.ui.compose.customview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RemoveInputMailDialogClickListener extends DebouncingOnClickListener {
  final RemoveInputMailDialog_ViewBinding binding;
  final RemoveInputMailDialog dialog;


  RemoveInputMailDialogClickListener(RemoveInputMailDialog_ViewBinding binding, RemoveInputMailDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onClick(view);
  }
}
