/*
 * Handles a click by hiding the soft keyboard for the compose activity and then running that
 * activity's own back-press handling.
 */
package com.zenrivel.email.ui.compose;

import android.view.View;

import com.zenrivel.email.util.UiUtils;

class BackPressClickListener implements View.OnClickListener {

    final ComposeMailActivity activity;

    BackPressClickListener(ComposeMailActivity composeMailActivity){
        this.activity = composeMailActivity;
    }

    @Override
    public void onClick(View view) {
        UiUtils.hideKeyboard(activity);
        activity.onBackPressed();
    }
}
