package com.zenrivel.email.ui.setting;

import android.widget.CompoundButton;

import com.zenrivel.email.util.AppPreferences;

/**
 * Resize switch: saves whether attached images are offered for resizing before sending.
 */
class EnableFlagCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    EnableFlagCheckedListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppPreferences.getDefaultInstance().setResizeEnabled(isChecked);
    }
}
