/*
 * Saves the BCC me switch state. Unchecking it while BCC others is also off turns the master
 * switch off, and the master switch's listener then saves that and disables the rows.
 */
package com.zenrivel.email.ui.setting.autobcc;

import android.widget.CompoundButton;

import com.zenrivel.email.util.AppPreferences;

class BccMeCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final AutoBccActivity activity;

  BccMeCheckedListener(AutoBccActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
    AppPreferences.getDefaultInstance().setAutoBccMe(checked);
    if (!checked && !activity.swBccOther.isChecked()) {
      activity.swAutoBcc.setChecked(false);
    }
  }
}
