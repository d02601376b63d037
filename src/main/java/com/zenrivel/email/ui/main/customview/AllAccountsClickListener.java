/*
 * Forwards a debounced tap to MainNavigationView.onClick with the tapped view, so the navigation
 * view picks the action from that view. ButterKnife's base class drops rapid repeat taps first.
 */
package com.zenrivel.email.ui.main.customview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AllAccountsClickListener extends DebouncingOnClickListener {
  final MainNavigationView_ViewBinding binding;

  final MainNavigationView target;

  AllAccountsClickListener(MainNavigationView_ViewBinding binding,
      MainNavigationView target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View v) {
    target.onClick(v);
  }
}
