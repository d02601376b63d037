package com.zenrivel.email.ui.main.customview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Nav click second
 */
class NavClickSecond extends DebouncingOnClickListener {

    final MainNavigationView_ViewBinding binding;
    final MainNavigationView navigationView;

    NavClickSecond(MainNavigationView_ViewBinding binding, final MainNavigationView navigationView) {
        this.binding = binding;
        this.navigationView = navigationView;
    }

    /**
     * Forwards a debounced click to MainNavigationView.onClick; the binding field is kept but not
     * used here.
     */
    @Override
    public void doClick(View view) {
        this.navigationView.onClick(view);
    }
}
