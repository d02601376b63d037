package com.zenrivel.email.ui.compose;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that passes clicks to the compose activity's onClick.
 */
class ComposeMailClickListener extends DebouncingOnClickListener {

    final ComposeMailActivity_ViewBinding binding;
    final ComposeMailActivity target;

    ComposeMailClickListener(ComposeMailActivity_ViewBinding binding, ComposeMailActivity composeMailActivity) {
        super();
        this.binding = binding;
        target = composeMailActivity;
    }

    @Override
    public void doClick(View view) {
        target.onClick(view);
    }
}
