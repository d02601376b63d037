/*
 * Toolbar navigation click handler that treats the back arrow like the system back button by
 * calling the activity's onBackPressed.
 */
package com.zenrivel.email.ui.detail.contact;

import android.view.View;

class NavigationClickListener implements View.OnClickListener {
    final DetailContactActivity activity;

    NavigationClickListener(DetailContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
