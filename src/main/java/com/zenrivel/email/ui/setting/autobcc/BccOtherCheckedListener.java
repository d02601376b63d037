/*
 * Reacts to the BCC others switch: checking it focuses the recipient input and hides amazingView,
 * and unchecking shows amazingView again. If both targets end up off, the master switch is turned
 * off. That fires the master switch's listener before this one saves the new value.
 */
package com.zenrivel.email.ui.setting.autobcc;

import android.view.View;
import android.widget.CompoundButton;

import com.zenrivel.email.util.AppPreferences;

class BccOtherCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final AutoBccActivity activity;

  BccOtherCheckedListener(AutoBccActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
    if (checked) {
      this.activity.inputBccMailsView.requestFocus();
      this.activity.amazingView.setVisibility(View.GONE);
    } else {
      this.activity.amazingView.setVisibility(View.VISIBLE);
    }
    if (!checked && !this.activity.swBccMe.isChecked()) {
      this.activity.swAutoBcc.setChecked(false);
    }
    AppPreferences.getDefaultInstance().setAutoBccOthers(checked);
  }
}
