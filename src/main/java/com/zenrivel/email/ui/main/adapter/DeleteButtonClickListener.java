/*
 * Sends a debounced delete-button click to MailViewHolder.onClick, the method the avatar and spam
 * listeners also call, so the holder must branch on the clicked view to recognise delete.
 */
package com.zenrivel.email.ui.main.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the mail row's delete button.
 */
class DeleteButtonClickListener extends DebouncingOnClickListener {

    final MailAdapter$MailViewHolder_ViewBinding binding;
    final MailAdapter.MailViewHolder holder;

    DeleteButtonClickListener(MailAdapter$MailViewHolder_ViewBinding binding, 
                           final MailAdapter.MailViewHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        this.holder.onClick(view);
    }
}
