package com.zenrivel.email.ui.setting;

import android.view.View;
import android.widget.EditText;

/**
 * Cancel button of the recovery-email dialog: puts the stored address back into the field and
 * closes the dialog without saving.
 */
class FillEmailClickListener implements View.OnClickListener {
    final SettingsActivity activity;
    final EditText editText;
    final String storedEmail;

    FillEmailClickListener(SettingsActivity activity, EditText editText, String storedEmail) {
        this.activity = activity;
        this.editText = editText;
        this.storedEmail = storedEmail;
    }

    @Override
    public void onClick(View v) {
        editText.setText(storedEmail);
        activity.recoverDialog.dismiss();
    }
}
