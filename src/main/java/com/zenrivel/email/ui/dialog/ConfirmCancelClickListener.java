/*
 * Forwards a debounced click on the confirm dialog's cancel view to the fragment, which dismisses
 * the dialog.
 */
package com.zenrivel.email.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConfirmCancelClickListener extends DebouncingOnClickListener {
  final ConfirmDialogFragment fragment;

  final ConfirmDialogFragment_ViewBinding binding;

  ConfirmCancelClickListener(ConfirmDialogFragment_ViewBinding binding, ConfirmDialogFragment fragment) {
    super();
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // Runs only when the debouncing base class lets the click through.
    fragment.onTvCancelClicked();
  }
}
