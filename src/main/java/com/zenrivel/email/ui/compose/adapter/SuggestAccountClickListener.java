/*
 * Sends each click that passes the debouncing base class to
 * AllSuggestAccountAdapter.MyViewHolder's onClick, with the clicked view passed on unchanged and
 * quick repeat taps dropped.
 */
package com.zenrivel.email.ui.compose.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SuggestAccountClickListener extends DebouncingOnClickListener {
    final AllSuggestAccountAdapter$MyViewHolder_ViewBinding binding;
    final AllSuggestAccountAdapter.MyViewHolder holder;

    SuggestAccountClickListener(AllSuggestAccountAdapter$MyViewHolder_ViewBinding view, AllSuggestAccountAdapter.MyViewHolder myViewHolder) {
        this.binding = view;
        this.holder = myViewHolder;
    }

    @Override
    public void doClick(View view) {
        holder.onClick(view);
    }
}
