/*
 * SecondConditionSearchView_ViewBinding sets this on the attachment row. Each debounced tap calls
 * SecondConditionSearchView.onViewClicked, which switches on the view id, flips the attachment
 * filter and notifies the search listener.
 */
package com.zenrivel.email.ui.main.customview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AttachmentClickListener extends DebouncingOnClickListener {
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
