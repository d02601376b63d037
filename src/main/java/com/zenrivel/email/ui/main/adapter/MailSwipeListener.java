/*
 * Keeps at most one mail row swiped open. When a row starts opening, the adapter closes the row it
 * last recorded as open. Once this row is fully open, it becomes the recorded row.
 */
package com.zenrivel.email.ui.main.adapter;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;

class MailSwipeListener extends SimpleSwipeListener {

    final MailAdapter.MailViewHolder holder;
    final MailAdapter adapter;

    MailSwipeListener(MailAdapter.MailViewHolder holder, MailAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onStartOpen(SwipeLayout layout) {
        super.onStartOpen(layout);

        // Runs before currentSwipeLayout is updated in onOpen, so it closes the previously opened
        // row.
        adapter.closeSwipe();
    }

    @Override
    public void onOpen(SwipeLayout layout) {
        super.onOpen(layout);

        adapter.currentSwipeLayout = holder.swipeLayout;
    }
}
