/*
 * Swipes only sideways and keeps the bottom view fixed at the drag edge while the surface moves
 * over it.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidSwipeLayout (com.daimajia.swipe, not served): a row whose last child (the
 * surface) is dragged sideways to show the first child (the bottom view) at the drag edge. Only the
 * members this project calls, under the library's names.
 */
public class SwipeLayout extends FrameLayout {

    public enum DragEdge {
        Left, Right
    }

    public enum Status {
        Middle, Open, Close
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final ViewDragHelper dragHelper;
    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private DragEdge dragEdge = DragEdge.Right;
    private boolean swipeEnabled = true;
    private boolean rightSwipeEnabled = true;
    /** Whether the surface rests open; layout passes keep it there. */
    private boolean opened = false;
    private Status lastStatus = Status.Close;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void setRightSwipeEnabled(boolean enabled) {
        rightSwipeEnabled = enabled;
    }

    public void setDragEdge(DragEdge edge) {
        dragEdge = edge;
        requestLayout();
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View getCurrentBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    private Status getOpenStatus() {
        View surface = getSurfaceView();
        if (surface == null) return Status.Close;
        int offset = surface.getLeft() - getPaddingLeft();
        if (offset == 0) return Status.Close;
        return Math.abs(offset) >= bottomWidth() ? Status.Open : Status.Middle;
    }

    public void open(boolean smooth) {
        moveTo(true, smooth);
    }

    public void close() {
        close(true);
    }

    public void close(boolean smooth) {
        moveTo(false, smooth);
    }

    private int bottomWidth() {
        View bottom = getCurrentBottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    /** Surface left when open: it moves away from the drag edge by the bottom view's width. */
    private int openLeft() {
        return getPaddingLeft() + (dragEdge == DragEdge.Right ? -bottomWidth() : bottomWidth());
    }

    private void moveTo(boolean open, boolean smooth) {
        View surface = getSurfaceView();
        opened = open;
        if (surface == null) return;
        int left = open ? openLeft() : getPaddingLeft();
        if (smooth && ViewCompat.isLaidOut(this)) {
            if (dragHelper.smoothSlideViewTo(surface, left, surface.getTop())) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            dragHelper.abort();
            surface.offsetLeftAndRight(left - surface.getLeft());
            dispatchStatus();
            invalidate();
        }
    }

    private void dispatchStatus() {
        Status status = getOpenStatus();
        if (status == lastStatus) return;
        Status previous = lastStatus;
        lastStatus = status;
        for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
            if (previous == Status.Close) listener.onStartOpen(this);
            else if (previous == Status.Open) listener.onStartClose(this);
            if (status == Status.Open) listener.onOpen(this);
            else if (status == Status.Close) listener.onClose(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View surface = getSurfaceView();
        // a layout pass during a drag or settle keeps the surface where it is
        boolean moving = surface != null && dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE;
        int movingLeft = moving ? surface.getLeft() : 0;
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = getCurrentBottomView();
        if (bottomView != null) {
            int bl = dragEdge == DragEdge.Right ? right - left - getPaddingRight() - bottomView.getMeasuredWidth() : getPaddingLeft();
            bottomView.layout(bl, bottomView.getTop(), bl + bottomView.getMeasuredWidth(), bottomView.getBottom());
        }
        if (surface != null) {
            surface.offsetLeftAndRight((moving ? movingLeft : opened ? openLeft() : getPaddingLeft()) - surface.getLeft());
            if (!moving) dispatchStatus();
        }
    }

    private boolean canSwipe() {
        return swipeEnabled && getCurrentBottomView() != null && (dragEdge != DragEdge.Right || rightSwipeEnabled);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canSwipe()) return false;
        boolean intercept = dragHelper.shouldInterceptTouchEvent(ev);
        if (intercept && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canSwipe()) return super.onTouchEvent(event);
        dragHelper.processTouchEvent(event);
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getSurfaceView() && canSwipe();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return bottomWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int closed = getPaddingLeft();
            int open = openLeft();
            return Math.max(Math.min(closed, open), Math.min(Math.max(closed, open), left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            dispatchStatus();
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            float minVelocity = dragHelper.getMinVelocity();
            // toward open is leftward for the right edge, rightward for the left edge
            float towardOpen = dragEdge == DragEdge.Right ? -xvel : xvel;
            boolean open;
            if (towardOpen > minVelocity) open = true;
            else if (towardOpen < -minVelocity) open = false;
            else open = Math.abs(releasedChild.getLeft() - getPaddingLeft()) > bottomWidth() / 2;
            opened = open;
            if (dragHelper.settleCapturedViewAt(open ? openLeft() : getPaddingLeft(), releasedChild.getTop())) {
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
            }
        }
    }
}
