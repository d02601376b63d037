/*
 * Click handler for the change-type link; it asks the setup activity, through the fragment's
 * activity field, to switch to lock type 1.
 */
package com.zenrivel.email.ui.secure.setup.pattern;

import android.view.View;

class PatternTypeClickListener implements View.OnClickListener {
    final PatternSetupFragment fragment;

    PatternTypeClickListener(PatternSetupFragment patternSetupFragment) {
        this.fragment = patternSetupFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.activity.selectLockType(1, false);
    }
}
