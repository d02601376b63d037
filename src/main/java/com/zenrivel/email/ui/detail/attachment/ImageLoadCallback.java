/*
 * Runs when the full-size preview has loaded: it asks the fragment to hide the activity toolbar
 * and hides the loading spinner if that view is still bound.
 */
package com.zenrivel.email.ui.detail.attachment;

import android.view.View;

class ImageLoadCallback implements DownloadAttachmentFragment.ImageLoadListener {
    final DownloadAttachmentFragment fragment;

    ImageLoadCallback(DownloadAttachmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageLoaded() {
        fragment.hideActivityControls();
        if (fragment.imgProgress != null) {
            fragment.imgProgress.setVisibility(View.GONE);
        }
    }
}
