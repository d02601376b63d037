/*
 * Fills the sent-mail list with SentViewHolder rows, which differ from the base row only in hiding
 * the spam button. createBasicViewHolder is the factory override that puts this holder in place of
 * the base one.
 */
package com.zenrivel.email.ui.main.adapter;

import android.view.View;

import com.zenrivel.email.data.entity.Email;

import java.util.List;

/**
 * This class used to populate sent emails to the list
 */
public class SentMailAdapter extends MailAdapter {

    public SentMailAdapter(List<Email> activity, OnMailActionListener listener) {
        super(activity, listener);
    }

    @Override
    public SentViewHolder createBasicViewHolder(final View view) {
        return new SentViewHolder(view);
    }

    /**
     * Sent view holder
     */
    public class SentViewHolder extends MailViewHolder {
        public SentViewHolder(final View view) {
            super(view);
            btnMarkSpam.setVisibility(View.GONE);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
        }
    }
}
