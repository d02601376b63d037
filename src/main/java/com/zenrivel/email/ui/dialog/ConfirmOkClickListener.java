/*
 * Forwards a debounced click on the confirm dialog's OK view to the fragment's OK handler, which
 * may be a subclass override.
 */
package com.zenrivel.email.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConfirmOkClickListener extends DebouncingOnClickListener {
  final ConfirmDialogFragment fragment;

  final ConfirmDialogFragment_ViewBinding binding;

  ConfirmOkClickListener(ConfirmDialogFragment_ViewBinding binding, ConfirmDialogFragment fragment) {
    super();
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // A virtual call, so the delete and spam subclasses' flag-saving overrides run here.
    fragment.onTvOkClicked();
  }
}
