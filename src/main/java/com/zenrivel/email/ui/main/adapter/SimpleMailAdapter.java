/*
 * Reuses MailAdapter with a different row holder. That holder hides four swipe buttons once at
 * construction, leaving delete visible, and runs the normal bind before replacing the sender text
 * with the recipient addresses.
 */
package com.zenrivel.email.ui.main.adapter;

import android.view.View;

import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.util.EmailHelper;

import java.util.List;

/**
 * A MailAdapter whose rows hide the read, move, flag and spam buttons and
 * show the recipient text in the sender field.
 */
public class SimpleMailAdapter extends MailAdapter {
    public SimpleMailAdapter(List<Email> emails, OnMailActionListener listener) {
        super(emails, listener);
    }

    @Override
    public SimpleMailViewHolder createBasicViewHolder(View view) {
        return new SimpleMailViewHolder(view);
    }

    public class SimpleMailViewHolder extends MailAdapter.MailViewHolder {
        public SimpleMailViewHolder(View view) {
            super(view);

            // Hidden only here; bind never resets these visibilities, so they stay hidden when the
            // holder is recycled.
            btnMove.setVisibility(View.GONE);
            btnMarkFlag.setVisibility(View.GONE);
            btnMarkSpam.setVisibility(View.GONE);
            btnMarkRead.setVisibility(View.GONE);
        }

        @Override
        public void bind(int position) {
            super.bind(position);

            // Runs after super.bind so it overwrites the sender text; the letter thumbnail still
            // uses the sender's display info.
            tvMailSender.setText(EmailHelper.getToAddressesText(email));
        }
    }
}
