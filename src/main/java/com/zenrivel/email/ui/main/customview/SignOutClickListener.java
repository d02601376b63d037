/*
 * Passes a debounced sign-out click to MainNavigationView.onClick along with the clicked view;
 * since settings and add-account share that method, it must decide the action from the view.
 */
package com.zenrivel.email.ui.main.customview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the navigation view's sign-out button.
 */
class SignOutClickListener extends DebouncingOnClickListener {

    final com.zenrivel.email.ui.main.customview.MainNavigationView_ViewBinding binding;
    final MainNavigationView navigationView;

    SignOutClickListener(MainNavigationView_ViewBinding binding, final MainNavigationView navigationView) {
        this.binding = binding;
        this.navigationView = navigationView;
    }

    @Override
    public void doClick(View view) {
        this.navigationView.onClick(view);
    }
}
