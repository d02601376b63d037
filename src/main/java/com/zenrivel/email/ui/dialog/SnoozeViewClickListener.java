/*
 * Debounced click handler, via ButterKnife's base class, that forwards every accepted click to the
 * snooze time fragment's onViewClicked with the clicked view.
 */
package com.zenrivel.email.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SnoozeViewClickListener extends DebouncingOnClickListener {
    final PickTimeToSnoozeDialogFragment_ViewBinding viewBinding;
    final PickTimeToSnoozeDialogFragment fragment;

    SnoozeViewClickListener(PickTimeToSnoozeDialogFragment_ViewBinding binding, PickTimeToSnoozeDialogFragment fragment) {
        this.viewBinding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onViewClicked(view);
    }
}
