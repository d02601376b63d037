package com.zenrivel.email.ui.main.adapter;

import com.daimajia.swipe.SwipeLayout;

/**
 * Opening one row closes the row recorded as open, then records this row as the current one.
 */
class MailSwipeListener extends com.daimajia.swipe.b_2 {

    final MailAdapter.MailViewHolder holder;
    final MailAdapter adapter;

    MailSwipeListener(MailAdapter.MailViewHolder holder, MailAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void a(SwipeLayout layout) {
        super.a(layout);

        // Closes the previous current row before the callback below replaces it.
        adapter.closeSwipe();
    }

    @Override
    public void c(SwipeLayout layout) {
        super.c(layout);

        adapter.currentSwipeLayout = holder.swipeLayout;
    }
}
