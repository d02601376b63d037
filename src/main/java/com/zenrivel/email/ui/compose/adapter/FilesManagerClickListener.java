/*
 * Hands each click the debouncing base class lets through to
 * FilesManagerAdapter.ViewHolder.onClick, which reports the bound file when the view is the card
 * container.
 */
package com.zenrivel.email.ui.compose.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FilesManagerClickListener extends DebouncingOnClickListener {
    final FilesManagerAdapter$ViewHolder_ViewBinding binding;
    final FilesManagerAdapter.ViewHolder holder;

    FilesManagerClickListener(FilesManagerAdapter$ViewHolder_ViewBinding view, FilesManagerAdapter.ViewHolder viewHolder) {
        this.binding = view;
        this.holder = viewHolder;
    }

    @Override
    public void doClick(View view) {
        holder.onClick(view);
    }
}
