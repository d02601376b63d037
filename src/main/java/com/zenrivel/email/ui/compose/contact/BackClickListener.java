/*
 * Toolbar navigation click handler that forwards every click to the contact screen's
 * onBackPressed.
 */
package com.zenrivel.email.ui.compose.contact;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ContactActivity activity;

    BackClickListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
