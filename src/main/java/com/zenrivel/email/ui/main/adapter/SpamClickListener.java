package com.zenrivel.email.ui.main.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the mail row's spam button.
 */

class SpamClickListener extends DebouncingOnClickListener {

    final MailAdapter$MailViewHolder_ViewBinding binding;
    final MailAdapter.MailViewHolder holder;

    SpamClickListener(MailAdapter$MailViewHolder_ViewBinding binding, 
                           final MailAdapter.MailViewHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }

    /**
     * Forwards the click to the holder once the debounce in DebouncingOnClickListener lets it
     * through; the binding field is only held, never read here.
     */
    @Override
    public void doClick(View view) {
        this.holder.onClick(view);
    }
}
