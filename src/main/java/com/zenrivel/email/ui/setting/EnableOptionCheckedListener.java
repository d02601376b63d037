package com.zenrivel.email.ui.setting;

import android.widget.CompoundButton;

import com.zenrivel.email.util.AppPreferences;

/**
 * Avatar switch: saves whether sender avatars are shown.
 */
class EnableOptionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    EnableOptionCheckedListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppPreferences.getDefaultInstance().setAvatarEnabled(isChecked);
    }
}
