/*
 * Passes a debounced tap on the toolbar's search button to MainToolbar.onViewClicked, which
 * forwards it to the toolbar's action listener.
 */
package com.zenrivel.email.ui.main.customview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchClickListener extends DebouncingOnClickListener {
  final MainToolbar_ViewBinding binding;
  final MainToolbar toolbar;

  SearchClickListener(MainToolbar_ViewBinding binding, MainToolbar toolbar) {
    this.binding = binding;
    this.toolbar = toolbar;
  }

  @Override
  public void doClick(View view) {
    // The view's id is what onViewClicked switches on.
    toolbar.onViewClicked(view);
  }
}
