/*
 * Builds a mail list whose rows offer no move, flag, spam or mark-read buttons.
 * createBasicViewHolder overrides the base factory to return a ReadOnlyViewHolder, which hides
 * those four buttons when built and binds exactly like MailViewHolder.
 */
package com.zenrivel.email.ui.main.adapter;

import android.view.View;

import com.zenrivel.email.data.entity.Email;

import java.util.List;

/**
 * Read only mail adapter
 */
public class ReadOnlyMailAdapter extends MailAdapter {

    public ReadOnlyMailAdapter(List<Email> activity, OnMailActionListener listener) {
        super(activity, listener);
    }

    @Override
    public ReadOnlyViewHolder createBasicViewHolder(final View view) {
        return new ReadOnlyViewHolder(view);
    }

    /**
     * Read only view holder
     */
    public class ReadOnlyViewHolder extends MailViewHolder {
        public ReadOnlyViewHolder(final View view) {
            super(view);
            // Hidden once per holder rather than in bind, since the choice is the same for every
            // row it shows.
            btnMove.setVisibility(View.GONE);
            btnMarkFlag.setVisibility(View.GONE);
            btnMarkSpam.setVisibility(View.GONE);
            btnMarkRead.setVisibility(View.GONE);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
        }

    }
}
