/*
 * Updates the sound on/off label whenever the sound switch changes, whether by a tap or through
 * toggleSound.
 */
package com.zenrivel.email.ui.setting.noti;

import android.widget.CompoundButton;

class SoundCheckListener implements CompoundButton.OnCheckedChangeListener {
    final NotificationActivity activity;

    SoundCheckListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.updateSoundText(isChecked);
    }
}
