/*
 * Toolbar navigation click handler that sends taps to the file picker's back handling, which goes
 * up one folder or closes.
 */
package com.zenrivel.email.ui.compose;

import android.view.View;

class BackButtonClickListener implements View.OnClickListener {

    final FilesMangerActivity activity;

    BackButtonClickListener(FilesMangerActivity filesMangerActivity) {
        activity = filesMangerActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
