package com.zenrivel.email.ui.compose;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler of the send button, passing clicks to the compose activity's
 * onClick.
 */
class SendMailClickListener extends DebouncingOnClickListener {

    final ComposeMailActivity_ViewBinding binding;
    final ComposeMailActivity target;

    SendMailClickListener(ComposeMailActivity_ViewBinding binding, ComposeMailActivity composeMailActivity) {
        super();
        this.binding = binding;
        target = composeMailActivity;
    }

    @Override
    public void doClick(View view) {
        // The superclass drops clicks that come too soon after one another, so a quick double tap
        // reaches onClick only once.
        target.onClick(view);
    }
}
