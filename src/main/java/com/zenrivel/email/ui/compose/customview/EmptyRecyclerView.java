/*
 * A RecyclerView that swaps with a placeholder view. When both an adapter and an empty view are
 * present, it shows the list if the adapter has items and the placeholder otherwise. An observer
 * built with this view is registered on the current adapter, and setAdapter moves it from the old
 * adapter to the new one.
 */
package com.zenrivel.email.ui.compose.customview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class EmptyRecyclerView extends RecyclerView {
    private View emptyView;
    private final RecyclerView.AdapterDataObserver observer = new EmptyRecyclerViewObserver(this);

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    final void updateEmptyState() {
        // Nothing happens until both exist. Since setAdapter and setEmptyView each call this
        // afterwards, their order does not matter.
        if (emptyView != null && getAdapter() != null) {
            emptyView.setVisibility(getAdapter().getItemCount() > 0 ? GONE : VISIBLE);
            // Both visibilities are always set together. Zero items gives placeholder VISIBLE and
            // list GONE, and one or more items gives the reverse.
            setVisibility(getAdapter().getItemCount() > 0 ? VISIBLE : GONE);
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter){
        RecyclerView.Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // Unregistering first means a replaced adapter no longer notifies this view.
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        updateEmptyState();
    }

    public void setEmptyView(View emptyView) {
        if (this.emptyView != null) {
            // A replaced empty view is hidden so it does not linger on screen.
            this.emptyView.setVisibility(View.GONE);
        }
        this.emptyView = emptyView;
        updateEmptyState();
    }
}
