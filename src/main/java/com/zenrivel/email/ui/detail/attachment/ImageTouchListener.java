/*
 * Turns a confirmed single tap on the zoomable preview image into a toolbar toggle on the host
 * activity; a tap does nothing when the fragment is detached or hosted by another activity.
 */
package com.zenrivel.email.ui.detail.attachment;

import android.content.Context;

import com.zenrivel.email.ui.customview.GestureTouchListener;

class ImageTouchListener extends GestureTouchListener {
    final DownloadAttachmentFragment fragment;

    ImageTouchListener(DownloadAttachmentFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onTapConfirmed() {
        if (fragment.getActivity() != null && fragment.getActivity() instanceof DownloadAttachmentActivity) {
            ((DownloadAttachmentActivity) fragment.getActivity()).toggleToolbar();
        }
    }
}
