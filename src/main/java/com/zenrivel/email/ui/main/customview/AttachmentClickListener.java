package com.zenrivel.email.ui.main.customview;

import android.view.View;

import butterknife.internal.DebouncingClickListener;

/**
 * Debounced click on llAttachment. The shared onViewClicked picks the action from the view id, not
 * from this class.
 */
class AttachmentClickListener extends DebouncingClickListener {
  final SecondConditionSearchView_ViewBinding binding;

  final SecondConditionSearchView target;

  AttachmentClickListener(SecondConditionSearchView_ViewBinding binding,
      SecondConditionSearchView target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View v) {
    target.onViewClicked(v);
  }
}
