package com.zenrivel.email.ui.setting;

import android.content.Intent;
import android.widget.CompoundButton;

import com.zenrivel.email.ui.secure.setup.SetupPasswordActivity;

import app.util.PreferenceUtils;

/**
 * App-lock switch. Turning it on opens the lock setup (pattern and passcode); the switch follows
 * ENABLE_PASSWORD again in onResume, so it stays on only when the setup finished. Turning it off
 * drops the lock and both lock flags, so a later setup asks for both again.
 */
class SecuPasswordCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    SecuPasswordCheckedListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch itself is not reset here; onResume sets it from ENABLE_PASSWORD after the
        // setup screen closes.
        if (isChecked) {
            // Marked unlocked so opening the setup screen is not treated as leaving the app.
            PreferenceUtils.putBoolean(activity, "KEY_APP_IS_UNLOCKED", true);
            activity.startActivity(new Intent(activity, SetupPasswordActivity.class));
        } else {
            // All three flags go together; clearing only ENABLE_PASSWORD would leave the old lock
            // kind marked as set.
            PreferenceUtils.putBoolean(activity, "ENABLE_PASSWORD", false);
            PreferenceUtils.putBoolean(activity, "IS_PATTERN", false);
            PreferenceUtils.putBoolean(activity, "IS_PASSCODE", false);
        }
    }
}
