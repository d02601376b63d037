/*
 * Forwards a debounced tap on the search view to SearchView.onViewClicked with the tapped view, so
 * the search view chooses what to do from it.
 */
package com.zenrivel.email.ui.main.customview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchCloseClickListener extends DebouncingOnClickListener {
  final SearchView_ViewBinding binding;

  final SearchView target;

  SearchCloseClickListener(SearchView_ViewBinding binding, SearchView target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View v) {
    target.onViewClicked(v);
  }
}
