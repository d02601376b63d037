/*
 * Debounced click listener for the quiet-hours row; it hands the click to the activity's onClick,
 * which matches the row's id and flips the quiet-hours setting.
 */
package com.zenrivel.email.ui.setting.noti;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TimeRowClickListener extends DebouncingOnClickListener {
    final NotificationActivity_ViewBinding binding;
    final NotificationActivity activity;

    TimeRowClickListener(NotificationActivity_ViewBinding binding, NotificationActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
