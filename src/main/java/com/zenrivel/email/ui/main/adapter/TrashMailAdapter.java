/*
 * Supplies trash rows through TrashViewHolder, whose constructor and bind only call
 * MailViewHolder's, so each row looks and behaves as in the base adapter while the trash list has
 * its own holder type.
 */
package com.zenrivel.email.ui.main.adapter;

import android.view.View;

import com.zenrivel.email.data.entity.Email;

import java.util.List;

/**
 * Trash mail adapter
 */
public class TrashMailAdapter extends MailAdapter {

    public TrashMailAdapter(List<Email> activity, OnMailActionListener listener) {
        super(activity, listener);
    }

    @Override
    public TrashViewHolder createBasicViewHolder(final View view) {
        return new TrashViewHolder(view);
    }

    /**
     * Trash view holder
     */
    public class TrashViewHolder extends MailViewHolder {
        public TrashViewHolder(final View view) {
            super(view);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
        }

    }
}
