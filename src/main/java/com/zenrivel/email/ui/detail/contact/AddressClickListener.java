/*
 * Debounced click listener for the address text view. Each accepted click is forwarded to the
 * activity's onClick, which opens a compose screen addressed to the shown contact.
 */
package com.zenrivel.email.ui.detail.contact;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddressClickListener extends DebouncingOnClickListener {
  final DetailContactActivity_ViewBinding binding;

  final DetailContactActivity activity;

  AddressClickListener(DetailContactActivity_ViewBinding binding,
      DetailContactActivity activity) {
    this.binding = binding;

    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
