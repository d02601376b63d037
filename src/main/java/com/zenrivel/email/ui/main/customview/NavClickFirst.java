package com.zenrivel.email.ui.main.customview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Nav click first
 */
class NavClickFirst extends DebouncingOnClickListener {

    final com.zenrivel.email.ui.main.customview.MainNavigationView_ViewBinding binding;
    final MainNavigationView navigationView;

    NavClickFirst(MainNavigationView_ViewBinding binding, final MainNavigationView navigationView) {
        this.binding = binding;
        this.navigationView = navigationView;
    }

    /**
     * Passes a debounced click to MainNavigationView.onClick, which tells the views apart by the
     * view passed in.
     */
    @Override
    public void doClick(View view) {
        this.navigationView.onClick(view);
    }
}
