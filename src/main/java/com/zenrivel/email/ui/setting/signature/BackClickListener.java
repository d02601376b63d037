/*
 * Toolbar navigation handler that passes every click to the activity's onBackPressed, so the back
 * arrow acts like the back key.
 */
package com.zenrivel.email.ui.setting.signature;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SignatureActivity activity;

    BackClickListener(SignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
