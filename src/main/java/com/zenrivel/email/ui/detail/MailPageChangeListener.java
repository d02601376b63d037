package com.zenrivel.email.ui.detail;

import android.support.v4.view.ViewPager;

/**
 * Reports the mail page that comes on screen; scrolling and state changes are ignored.
 */
class MailPageChangeListener implements ViewPager.OnPageChangeListener {
    final MailDetailActivity activity;

    MailPageChangeListener(MailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.onMailSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
