/*
 * Hands a debounced tap to FirstConditionSearchView.onViewClicked together with the tapped view,
 * leaving the search view to branch on it. ButterKnife's debouncing base class filters quick
 * repeat taps first.
 */
package com.zenrivel.email.ui.main.customview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FirstConditionFirstClickListener extends DebouncingOnClickListener {
  final FirstConditionSearchView_ViewBinding binding;

  final FirstConditionSearchView target;

  FirstConditionFirstClickListener(FirstConditionSearchView_ViewBinding binding,
      FirstConditionSearchView target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View v) {
    target.onViewClicked(v);
  }
}
