/*
 * Endless-scroll listener that forwards load-more requests to the fragment with the page and item
 * count.
 */
package com.zenrivel.email.ui.main;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zenrivel.email.EndlessScrollListener;

class LoadMoreScrollListener extends EndlessScrollListener {

    final MailFragment fragment;

    LoadMoreScrollListener(MailFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        // Fewer than 12 loaded items means no further page is requested; for example, 11 items
        // returns here, while 12 calls onLoadMore.
        if (totalItemsCount < 12)
            return;
        fragment.onLoadMore(page, totalItemsCount);
    }
}
