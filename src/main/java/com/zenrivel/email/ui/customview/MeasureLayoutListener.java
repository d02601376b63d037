package com.zenrivel.email.ui.customview;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * Runs once, after the invisible measure layout of a MultiLetterMailsView has been laid out: it
 * reads each item's width and the width available, drops the measure layout and lays the items out
 * in rows.
 */
class MeasureLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MultiLetterMailsView mailsView;
    final RelativeLayout measureLayout;

    MeasureLayoutListener(MultiLetterMailsView mailsView, RelativeLayout measureLayout) {
        this.mailsView = mailsView;
        this.measureLayout = measureLayout;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so this runs only once, even though removing the measure layout causes
        // another layout pass.
        mailsView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The width available to rows excludes padding. For example, a width of 1080 with 32 on
        // each side gives 1016.
        mailsView.maxWidth = mailsView.getWidth() - mailsView.getPaddingLeft() - mailsView.getPaddingRight();
        for (MyLetterTextView item : mailsView.letterViews) {
            item.measureSize();
        }
        // The items leave the measure layout before they go into rows.
        measureLayout.removeAllViews();
        mailsView.removeView(measureLayout);
        mailsView.layoutRows();
    }
}
