package com.zenrivel.email.ui.setting.noti;

import android.widget.CompoundButton;

/**
 * Shows or hides the quiet-hours time window whenever the disturb switch changes, including
 * through toggleDisturb.
 */
class DisturbCheckListener implements CompoundButton.OnCheckedChangeListener {
    final NotificationActivity activity;

    DisturbCheckListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.setDisturbUi(isChecked);
    }
}
