package com.zenrivel.email.ui.setting;

import android.view.View;
import android.widget.EditText;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.util.ToastUtils;
import com.zenrivel.email.util.ValidationUtils;

import app.util.PreferenceUtils;

/**
 * Save button of the recovery-email dialog: a valid address is stored under EMAIL_RESTORE and
 * shown on the settings row; an invalid one keeps the dialog open with a toast.
 */
class RecoverEmailClickListener implements View.OnClickListener {
    final SettingsActivity activity;
    final EditText editText;

    RecoverEmailClickListener(SettingsActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        // Trimmed first, so surrounding spaces neither fail validation nor get stored.
        String email = editText.getText().toString().trim();
        if (!ValidationUtils.isValidEmail(email)) {
            ToastUtils.showToastRes(R.string.msg_recover_email_invalid);
            // Returning before dismiss keeps the dialog open with the typed text, ready to
            // correct.
            return;
        }
        // Stored before the row and dialog change, so the saved value and the shown one match.
        PreferenceUtils.putString(activity, "EMAIL_RESTORE", email);
        activity.txtEmailRecover.setText(email);
        activity.recoverDialog.dismiss();
    }
}
