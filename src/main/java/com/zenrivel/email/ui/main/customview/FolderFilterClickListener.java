/*
 * SecondConditionSearchView_ViewBinding installs this on the folder row. A debounced tap reaches
 * SecondConditionSearchView.onViewClicked, which opens the folder picker dialog rather than
 * toggling a flag.
 */
package com.zenrivel.email.ui.main.customview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FolderFilterClickListener extends DebouncingOnClickListener {
  final SecondConditionSearchView_ViewBinding binding;

  final SecondConditionSearchView target;

  FolderFilterClickListener(SecondConditionSearchView_ViewBinding binding,
      SecondConditionSearchView target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View v) {
    target.onViewClicked(v);
  }
}
