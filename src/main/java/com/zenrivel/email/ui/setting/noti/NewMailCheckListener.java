/*
 * Keeps the other settings rows in step with the new-mail switch, whether it changes by a tap or
 * through toggleNotification.
 */
package com.zenrivel.email.ui.setting.noti;

import android.widget.CompoundButton;

class NewMailCheckListener implements CompoundButton.OnCheckedChangeListener {
    final NotificationActivity activity;

    NewMailCheckListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.setSettingsEnabled(isChecked);
    }
}
