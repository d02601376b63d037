/*
 * Handles master switch changes and updates the button label. When the switch turns on with BCC
 * others off, it also checks BCC me so at least one target is active. It then saves the value and
 * refreshes the rows.
 */
package com.zenrivel.email.ui.setting.autobcc;

import android.widget.CompoundButton;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.util.AppPreferences;

class AutoBccCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final AutoBccActivity activity;

  AutoBccCheckedListener(AutoBccActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
    activity.btnAutoBcc.setText(checked ? R.string.noti_on : R.string.noti_off);
    if (checked && !this.activity.swBccOther.isChecked()) {
      this.activity.swBccMe.setChecked(true);
    }
    AppPreferences.getDefaultInstance().setAutoBcc(checked);
    this.activity.setBccEnabled(checked);
  }
}
