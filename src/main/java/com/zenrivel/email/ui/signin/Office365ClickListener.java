/*
 * Debounced click handler that forwards the clicked view to SelectAccountToSignInFragment.onClick
 * for that fragment to dispatch.
 */
package com.zenrivel.email.ui.signin;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Office365ClickListener extends DebouncingOnClickListener {
  final SelectAccountToSignInFragment_ViewBinding binding;

  final SelectAccountToSignInFragment fragment;

  Office365ClickListener(SelectAccountToSignInFragment_ViewBinding binding, SelectAccountToSignInFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // Rapid repeat clicks are filtered out by the base class before doClick runs.
    fragment.onClick(view);
  }
}
