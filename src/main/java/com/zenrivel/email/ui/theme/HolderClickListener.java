/*
 * Passes a click on a theme cell's container view to MyViewHolder.onClick, after ButterKnife's
 * DebouncingOnClickListener has filtered rapid repeat taps. ThemeAdapter$MyViewHolder_ViewBinding
 * creates and detaches it.
 */
package com.zenrivel.email.ui.theme;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HolderClickListener extends DebouncingOnClickListener {
    final ThemeAdapter$MyViewHolder_ViewBinding binding;
    final ThemeAdapter.MyViewHolder holder;

    HolderClickListener(
            final ThemeAdapter$MyViewHolder_ViewBinding binding,
            final ThemeAdapter.MyViewHolder myViewHolder) {
        this.binding = binding;
        holder = myViewHolder;
    }

    @Override
    public void doClick(View view) {
        holder.onClick(view);
    }
}
