/*
 * Forwards clicks accepted by the debouncing base class to MediaAdapter.MyViewHolder.onClick,
 * which passes the holder's media to its listener when the card container is tapped.
 */
package com.zenrivel.email.ui.compose.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MediaClickListener extends DebouncingOnClickListener {
    final MediaAdapter$MyViewHolder_ViewBinding binding;
    final MediaAdapter.MyViewHolder holder;
    MediaClickListener(MediaAdapter$MyViewHolder_ViewBinding binding,
                       MediaAdapter.MyViewHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        holder.onClick(view);
    }
}
