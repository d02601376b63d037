/*
 * Mail list adapter for the contact search. Its view holders ignore taps on the profile area and
 * do not handle long presses.
 */
package com.zenrivel.email.ui.detail.contact.search;

import android.view.View;

import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.ui.main.adapter.MailAdapter;

import java.util.List;

public class SearchMailAdapter extends MailAdapter {

    public SearchMailAdapter(List<Email> emails, OnMailActionListener listener) {
        super(emails, listener);
    }

    @Override
    public SearchMailViewHolder createBasicViewHolder(View itemView) {
        return new SearchMailViewHolder(itemView);
    }

    public class SearchMailViewHolder extends MailViewHolder {

        public SearchMailViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Left empty so that tapping a row's profile area does nothing.
         */
        @Override
        protected void onProfileClick() {
        }

        /**
         * Reports each long press as not handled.
         */
        @Override
        protected boolean onItemLongClick(View v) {
            return false;
        }

    }
}
