package com.zenrivel.email.ui.setting;

import android.view.View;

/**
 * Toolbar back arrow of the settings screen; acts the same as the system back button.
 */
class BackClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    BackClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
