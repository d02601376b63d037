/*
 * Relays a click on a view to AttachFilesAdapter.MyViewHolder.onClick once the debouncing base
 * class lets it through, so taps arriving in quick succession do not fire repeatedly.
 */
package com.zenrivel.email.ui.compose.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AttachFilesClickListener extends DebouncingOnClickListener {
    final AttachFilesAdapter$MyViewHolder_ViewBinding binding;
    final AttachFilesAdapter.MyViewHolder holder;

    AttachFilesClickListener(AttachFilesAdapter$MyViewHolder_ViewBinding view, AttachFilesAdapter.MyViewHolder myViewHolder) {
        this.binding = view;
        this.holder = myViewHolder;
    }

    @Override
    public void doClick(View view) {
        holder.onClick(view);
    }
}
