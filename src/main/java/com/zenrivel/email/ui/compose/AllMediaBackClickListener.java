/*
 * Forwards a click to the media screen's onBackPressed, so tapping the view acts the same as the
 * system back key.
 */
package com.zenrivel.email.ui.compose;

import android.view.View;

/**
 * Navigates back when the view is tapped.
 */
class AllMediaBackClickListener implements View.OnClickListener {
    final AllMediaActivity activity;


    AllMediaBackClickListener(AllMediaActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
