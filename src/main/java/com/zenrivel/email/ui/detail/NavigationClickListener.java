package com.zenrivel.email.ui.detail;

import android.view.View;

/**
 * Toolbar back arrow of the mail screen; acts the same as the system back key.
 */
class NavigationClickListener implements View.OnClickListener {
    final MailDetailActivity activity;

    NavigationClickListener(MailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
