package com.zenrivel.email.ui.compose;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Second debounced click handler, with the same behaviour, passing clicks to the compose
 * activity's onClick.
 */
class ComposeMailSecondClickListener extends DebouncingOnClickListener {

    final ComposeMailActivity_ViewBinding binding;
    final ComposeMailActivity target;

    ComposeMailSecondClickListener(ComposeMailActivity_ViewBinding binding, ComposeMailActivity composeMailActivity) {
        super();
        this.binding = binding;
        target = composeMailActivity;
    }

    @Override
    public void doClick(View view) {
        target.onClick(view);
    }
}
