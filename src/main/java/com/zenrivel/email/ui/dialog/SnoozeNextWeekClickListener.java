/*
 * Forwards a debounced click on the next-week option to the snooze fragment's shared click
 * handler.
 */
package com.zenrivel.email.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SnoozeNextWeekClickListener extends DebouncingOnClickListener {
  final PickTimeToSnoozeDialogFragment fragment;

  final PickTimeToSnoozeDialogFragment_ViewBinding binding;

  SnoozeNextWeekClickListener(PickTimeToSnoozeDialogFragment_ViewBinding binding,
      PickTimeToSnoozeDialogFragment fragment) {
    super();
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // Passes the view on, so onViewClicked can choose the next-week timestamp from its id.
    fragment.onViewClicked(view);
  }
}
