/*
 * Sends clicks on the view it is attached to to the activity's onBackPressed, which gives the same
 * result as the system back key.
 */
package com.zenrivel.email.ui.detail.attachment;

import android.view.View;

class ToolbarBackClickListener implements View.OnClickListener {
    final DownloadAttachmentActivity activity;

    ToolbarBackClickListener(DownloadAttachmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
