/*
 * Forwards each click to MainToolbar.onViewClicked; DebouncingOnClickListener drops rapid repeat
 * clicks until the current one has been handled.
 */
package com.zenrivel.email.ui.main.customview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainToolbarClickListener extends DebouncingOnClickListener {
  final MainToolbar_ViewBinding binding;
  final MainToolbar toolbar;

  MainToolbarClickListener(MainToolbar_ViewBinding binding, MainToolbar toolbar) {
    this.binding = binding;
    this.toolbar = toolbar;
  }

  @Override
  public void doClick(View view) {
    toolbar.onViewClicked(view);
  }
}
