/*
 * Debounced click handler that hands the clicked view to SignInFragment.onClick, which decides the
 * action.
 */
package com.zenrivel.email.ui.signin;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SignInButtonClickListener extends DebouncingOnClickListener {
  final SignInFragment_ViewBinding binding;

  final SignInFragment fragment;

  SignInButtonClickListener(SignInFragment_ViewBinding binding, SignInFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // Repeated rapid clicks are filtered by the base class, so onClick sees one.
    fragment.onClick(view);
  }
}
