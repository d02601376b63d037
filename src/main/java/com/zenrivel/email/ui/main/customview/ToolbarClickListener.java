/*
 * Passes a debounced toolbar click to MainToolbar.onViewClicked with the clicked view, so the
 * toolbar picks the action from which view was hit; the toolbar binding given to the constructor
 * is kept too.
 */
package com.zenrivel.email.ui.main.customview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Toolbar click listener
 */
class ToolbarClickListener extends DebouncingOnClickListener {

    final com.zenrivel.email.ui.main.customview.MainToolbar_ViewBinding binding;
    final com.zenrivel.email.ui.main.customview.MainToolbar toolbar;

    ToolbarClickListener(MainToolbar_ViewBinding binding, final MainToolbar toolbar) {
        this.binding = binding;
        this.toolbar = toolbar;
    }

    @Override
    public void doClick(View view) {
        this.toolbar.onViewClicked(view);
    }
}
