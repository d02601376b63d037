/*
 * Toolbar navigation listener that turns a tap on the back arrow into the activity's normal
 * back-press handling.
 */
package com.zenrivel.email.ui.setting.noti;

import android.view.View;

class NavigateBackListener implements View.OnClickListener {
    final NotificationActivity activity;

    NavigateBackListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
