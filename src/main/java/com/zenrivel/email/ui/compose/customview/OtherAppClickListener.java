/*
 * Debounced click listener that forwards the clicked view to AttachFileDialogBottom.onClick. Taps
 * that arrive before the ButterKnife base re-enables clicks are dropped.
 */
package com.zenrivel.email.ui.compose.customview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OtherAppClickListener extends DebouncingOnClickListener {
  final AttachFileDialogBottom_ViewBinding binding;
  final AttachFileDialogBottom bottom;


  OtherAppClickListener(AttachFileDialogBottom_ViewBinding binding, AttachFileDialogBottom bottom) {
    this.binding = binding;
    this.bottom = bottom;
  }

  @Override
  public void doClick(View view) {
    bottom.onClick(view);
  }
}
