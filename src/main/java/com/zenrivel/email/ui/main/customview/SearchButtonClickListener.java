/*
 * Forwards a click on the search button to SearchView.onViewClicked after the ButterKnife
 * debouncing base class has filtered out rapid repeat clicks.
 */
package com.zenrivel.email.ui.main.customview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchButtonClickListener extends DebouncingOnClickListener {
  final SearchView_ViewBinding binding;

  final SearchView target;

  SearchButtonClickListener(SearchView_ViewBinding binding, SearchView target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View p0) {
    target.onViewClicked(p0);
  }
}
