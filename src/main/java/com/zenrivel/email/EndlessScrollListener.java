package com.zenrivel.email;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener for a list that loads its items page by page: when the last visible item comes
 * within visibleThreshold items of the end, onLoadMore asks for the next page, once per page.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    // How many items may remain below the last visible one before the next page is asked for.
    private int visibleThreshold = 5;
    /**
     * Number of the page last asked for; with startingPageIndex 0 the first onLoadMore gets page
     * 1.
     */
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    /**
     * Starts true, so no page is asked for until the first items have arrived.
     */
    private boolean loading = true;
    private final int startingPageIndex = 0;

    private final LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();

        // The list was emptied or replaced: start over from the first page.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = startingPageIndex;
            previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                loading = true;
            }
        }

        // The item count grew, so the page asked for has arrived.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        // Example: threshold 5, 20 items, last visible position 16 gives 16 + 5 = 21 > 20, so the
        // next page is asked for; position 15 gives 20 and does not.
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
            // Blocks further requests until the item count grows; a page that adds no items leaves
            // this true, so no later page is asked for until reset or the list is emptied.
            loading = true;
        }
    }

    /**
     * Forgets the pages loaded so far, for a list that is loaded again from the start.
     */
    public void reset() {
        currentPage = startingPageIndex;
        previousTotalItemCount = 0;
        loading = true;
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
