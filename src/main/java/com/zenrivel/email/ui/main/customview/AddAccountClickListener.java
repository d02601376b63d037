/*
 * Routes a debounced click on the add-account button to MainNavigationView.onClick with the
 * clicked view; the settings and sign-out listeners call that same method, so it must branch on
 * the view.
 */
package com.zenrivel.email.ui.main.customview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the navigation view's add-account button.
 */
class AddAccountClickListener extends DebouncingOnClickListener {

    final com.zenrivel.email.ui.main.customview.MainNavigationView_ViewBinding binding;
    final MainNavigationView navigationView;

    AddAccountClickListener(MainNavigationView_ViewBinding binding, final MainNavigationView navigationView) {
        this.binding = binding;
        this.navigationView = navigationView;
    }

    @Override
    public void doClick(View view) {
        this.navigationView.onClick(view);
    }
}
