/*
 * SecondConditionSearchView_ViewBinding sets this on the unread row. Each debounced tap calls
 * SecondConditionSearchView.onViewClicked, which flips the unread filter and informs the search
 * listener.
 */
package com.zenrivel.email.ui.main.customview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UnreadClickListener extends DebouncingOnClickListener {
  final SecondConditionSearchView_ViewBinding binding;

  final SecondConditionSearchView target;

  UnreadClickListener(SecondConditionSearchView_ViewBinding binding,
      SecondConditionSearchView target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View v) {
    target.onViewClicked(v);
  }
}
