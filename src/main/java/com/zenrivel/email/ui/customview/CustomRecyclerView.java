package com.zenrivel.email.ui.customview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

/**
 * A RecyclerView with a loading view and an empty view over it. While the adapter has rows only
 * the list shows; without rows the state last set shows: LOADING (the initial one) or EMPTY, and a
 * list whose rows are all gone shows EMPTY. Every full data change of the adapter re-checks this
 * through RecyclerDataObserver.
 */
public class CustomRecyclerView extends BaseCustomView {

    public enum State {
        LOADING, EMPTY, CONTENT
    }

    RecyclerView recyclerView;
    ViewGroup flLoadingView;
    TextView tvEmptyText;
    View llEmptyViewContainer;
    ViewGroup flAdsContainer;
    LinearLayout llEmpty;

    private State state;
    private boolean scrollEnabled;
    private RecyclerView.Adapter adapter;
    private RecyclerDataObserver dataObserver;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.view_custom_recycler;
    }

    @Override
    protected void initListeners() {
        scrollEnabled = true;
        // Holding the moves of a gesture keeps the list from scrolling while taps still reach the
        // rows.
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Only moves are held back; down and up pass through, so rows still get taps.
                return !scrollEnabled && e.getActionMasked() == MotionEvent.ACTION_MOVE;
            }
        });
    }

    @Override
    protected void onViewCreated() {
        setState(State.LOADING);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // The old adapter's observer is removed first, so that adapter's changes no longer refresh
        // this view.
        if (this.adapter != null && dataObserver != null) {
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            dataObserver = new RecyclerDataObserver(this);
            adapter.registerAdapterDataObserver(dataObserver);
        }
        recyclerView.setAdapter(adapter);
        // Refreshes at once, so an adapter that already has rows shows the list without waiting
        // for a data change.
        refresh();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    /**
     * The requested state is kept only while the adapter has no rows; with rows, refresh replaces
     * it with CONTENT.
     */
    public void setState(State state) {
        this.state = state;
        refresh();
    }

    /** Shows the empty view, unless the adapter has rows to show. */
    public void showEmpty() {
        setState(State.EMPTY);
    }

    /** Back to the first state, loading, for a list that is filled again from the start. */
    public void restoreState() {
        setState(State.LOADING);
    }

    public void refresh() {
        if (adapter != null && adapter.getItemCount() > 0) {
            // Rows always win over the stored state. Because the state is now CONTENT, emptying
            // the list later shows EMPTY even if LOADING was set before.
            state = State.CONTENT;
        } else if (state == State.CONTENT) {
            // A list that had rows and has none left is empty, not loading.
            state = State.EMPTY;
        }
        // In CONTENT both the loading view and the empty view are hidden. The list itself is never
        // hidden here.
        flLoadingView.setVisibility(state == State.LOADING ? VISIBLE : GONE);
        llEmptyViewContainer.setVisibility(state == State.EMPTY ? VISIBLE : GONE);
    }
}
