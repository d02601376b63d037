/*
 * Routes a debounced tap into FilterSelectDialogFragment.onClick, passing the tapped view so the
 * dialog can tell which control fired. Repeat taps inside the debounce window never reach doClick.
 */
package com.zenrivel.email.ui.main.customview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FilterSelectSecondClickListener extends DebouncingOnClickListener {
  final FilterSelectDialogFragment_ViewBinding binding;

  final FilterSelectDialogFragment dialog;

  FilterSelectSecondClickListener(FilterSelectDialogFragment_ViewBinding binding,
      FilterSelectDialogFragment dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View v) {
    dialog.onClick(v);
  }
}
