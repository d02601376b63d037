/*
 * Forwards a debounced click to the RetryViewHolder's onClick, passing the clicked view through
 * unchanged; the retry view binding it is built with is kept alongside the holder.
 */
package com.zenrivel.email.ui.main.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Retry holder click listener
 */
class RetryHolderClickListener extends DebouncingOnClickListener {

    final MailAdapter$RetryViewHolder_ViewBinding binding;
    final com.zenrivel.email.ui.main.adapter.MailAdapter.RetryViewHolder holder;

    RetryHolderClickListener(MailAdapter$RetryViewHolder_ViewBinding binding, 
                             final com.zenrivel.email.ui.main.adapter.MailAdapter.RetryViewHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        this.holder.onClick(view);
    }
}
