/*
 * Forwards a click on the avatar, once ButterKnife's debounce lets it through, to the row holder's
 * onClick with the same view. The delete and spam listeners call that same holder method, so the
 * holder tells the buttons apart by view.
 */
package com.zenrivel.email.ui.main.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the mail row's avatar.
 */
class AvatarClickListener extends DebouncingOnClickListener {

    final MailAdapter$MailViewHolder_ViewBinding binding;
    final MailAdapter.MailViewHolder holder;

    AvatarClickListener(MailAdapter$MailViewHolder_ViewBinding binding, 
                             final MailAdapter.MailViewHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        this.holder.onClick(view);
    }
}
