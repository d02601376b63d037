/*
 * Hands a debounced click on the settings button to MainNavigationView.onClick with the view, the
 * same entry point the add-account and sign-out listeners use, so that method tells the buttons
 * apart.
 */
package com.zenrivel.email.ui.main.customview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the navigation view's settings button.
 */
class NavSettingsClickListener extends DebouncingOnClickListener {

    final MainNavigationView_ViewBinding binding;
    final MainNavigationView navigationView;

    NavSettingsClickListener(MainNavigationView_ViewBinding binding, final MainNavigationView navigationView) {
        this.binding = binding;
        this.navigationView = navigationView;
    }

    @Override
    public void doClick(View view) {
        this.navigationView.onClick(view);
    }
}
