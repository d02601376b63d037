/*
 * Toolbar navigation-icon handler for ThemeStoreActivity. The back arrow calls onBackPressed, so
 * it acts like the system back button.
 */
package com.zenrivel.email.ui.theme;

import android.view.View;

class NavigationClickListener implements View.OnClickListener {
    final ThemeStoreActivity activity;

    NavigationClickListener(
            final ThemeStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
