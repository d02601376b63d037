/*
 * Debounced click listener for the quiet-hours end row; it forwards the click to the activity's
 * onClick, whose id switch then opens the end-time picker.
 */
package com.zenrivel.email.ui.setting.noti;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DisturbToClickListener extends DebouncingOnClickListener {
    final NotificationActivity_ViewBinding binding;
    final NotificationActivity activity;

    DisturbToClickListener(NotificationActivity_ViewBinding binding, NotificationActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
