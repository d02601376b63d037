/*
 * Forwards the view pager's page-selection events to the download activity's selectFile with the
 * new page index, and ignores scroll offsets and scroll-state changes.
 */
package com.zenrivel.email.ui.detail.attachment;

import android.support.v4.view.ViewPager;

class ActivityPageChangeListener implements ViewPager.OnPageChangeListener {
    final DownloadAttachmentActivity activity;

    ActivityPageChangeListener(DownloadAttachmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectFile(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
