package com.zenrivel.email.ui.compose;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler of the attach (clip) button, passing clicks to the compose activity's
 * onClick.
 */
class AttachClipClickListener extends DebouncingOnClickListener {

    final ComposeMailActivity_ViewBinding binding;
    final ComposeMailActivity target;

    AttachClipClickListener(ComposeMailActivity_ViewBinding binding, ComposeMailActivity composeMailActivity) {
        super();
        this.binding = binding;
        target = composeMailActivity;
    }

    @Override
    public void doClick(View view) {
        // Butter Knife's debouncing drops further clicks until the main thread's next pass, so a
        // double tap reaches onClick only once.
        target.onClick(view);
    }
}
