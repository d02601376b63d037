package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for AndroidSwipeLayout's item manager (not served), in the library's default single
 * mode: remembers which position is open, closes the other rows when one opens, and gives a
 * recycled row the open state of its new position.
 */
public class SwipeItemRecyclerMangerImpl {

    private final RecyclerSwipeAdapter<?> adapter;
    private final Set<Integer> openPositions = new HashSet<>();
    private final Set<SwipeLayout> shownLayouts = new HashSet<>();

    public SwipeItemRecyclerMangerImpl(RecyclerSwipeAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public void bindView(View target, int position) {
        int resId = adapter.getSwipeLayoutResourceId(position);
        SwipeLayout swipeLayout = (SwipeLayout) target.findViewById(resId);
        if (swipeLayout == null) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }
        PositionMemory memory = (PositionMemory) swipeLayout.getTag(resId);
        if (memory == null) {
            memory = new PositionMemory(position);
            swipeLayout.addSwipeListener(memory);
            swipeLayout.setTag(resId, memory);
            shownLayouts.add(swipeLayout);
        } else {
            memory.position = position;
        }
        if (openPositions.contains(position)) {
            swipeLayout.open(false);
        } else {
            swipeLayout.close(false);
        }
    }

    private void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout shown : shownLayouts) {
            if (shown != layout) shown.close();
        }
    }

    private class PositionMemory extends SimpleSwipeListener {
        int position;

        PositionMemory(int position) {
            this.position = position;
        }

        @Override
        public void onStartOpen(SwipeLayout layout) {
            closeAllExcept(layout);
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            openPositions.clear();
            openPositions.add(position);
        }

        @Override
        public void onClose(SwipeLayout layout) {
            openPositions.remove(position);
        }
    }
}
