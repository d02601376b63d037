package com.zenrivel.email.ui.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on a bound settings row, passed to the activity, which switches on the view id.
 */
class SettingsClickListener extends DebouncingOnClickListener {
    /**
     * Stored but never read here.
     */
    final SettingsActivity_ViewBinding binding;
    final SettingsActivity activity;

    SettingsClickListener(SettingsActivity_ViewBinding binding, SettingsActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * Called by the debouncing base only for taps outside the window of an earlier tap; the view
     * id picks the action.
     */
    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
