/*
 * Holder with no bound views, used for the loading row.
 */
package com.zenrivel.email.ui.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class BasicViewHolder extends RecyclerView.ViewHolder {
    public BasicViewHolder(View itemView) {
        super(itemView);
    }
}
