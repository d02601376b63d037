package com.zenrivel.email.ui.setting;

import android.view.View;

/**
 * Click on the recovery-email row: opens the dialog to enter the recovery address.
 */
class SettingsActionClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsActionClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * A plain listener without debouncing, so every tap reaches showRecoverEmailDialog.
     */
    @Override
    public void onClick(View v) {
        activity.showRecoverEmailDialog();
    }
}
