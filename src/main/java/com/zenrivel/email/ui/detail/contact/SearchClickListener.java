/*
 * Debounced click listener for the search button. Each accepted click goes to the activity's
 * onClick, which opens the mail search for the contact's address.
 */
package com.zenrivel.email.ui.detail.contact;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchClickListener extends DebouncingOnClickListener {
  final DetailContactActivity_ViewBinding binding;

  final DetailContactActivity activity;

  SearchClickListener(DetailContactActivity_ViewBinding binding,
      DetailContactActivity activity) {
    this.binding = binding;

    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
