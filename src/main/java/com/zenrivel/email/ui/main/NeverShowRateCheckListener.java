/*
 * Checkbox listener that writes each new checked state to Paper's default book under the key
 * NEVER_SHOW_AGAIN_LIB_RATE, so the choice persists across launches.
 */
package com.zenrivel.email.ui.main;

import android.widget.CompoundButton;

import io.paperdb.Paper;

class NeverShowRateCheckListener implements CompoundButton.OnCheckedChangeListener {

    final MainActivity activity;

    NeverShowRateCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Paper.book().write("NEVER_SHOW_AGAIN_LIB_RATE", isChecked);
    }

}
