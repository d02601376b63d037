/*
 * Passes each click the debouncing base class accepts to the given
 * AttachFilesAdapter.MyViewHolder's onClick with the clicked view unchanged, dropping repeat taps
 * that arrive in quick succession.
 */
package com.zenrivel.email.ui.compose.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AttachFilesItemClickListener extends DebouncingOnClickListener {
    final AttachFilesAdapter$MyViewHolder_ViewBinding binding;
    final AttachFilesAdapter.MyViewHolder holder;

    AttachFilesItemClickListener(AttachFilesAdapter$MyViewHolder_ViewBinding view, AttachFilesAdapter.MyViewHolder myViewHolder) {
        this.binding = view;
        this.holder = myViewHolder;
    }

    @Override
    public void doClick(View view) {
        holder.onClick(view);
    }
}
