/*
 * Shows snoozed mail as fixed rows. SnoozedViewHolder hides the move, flag, spam, read and delete
 * controls when built. On each bind it lets the base holder fill the row, then replaces the
 * preview text with a bold, coloured snoozed-until line and turns off swiping.
 */
package com.zenrivel.email.ui.main.adapter;

import android.graphics.Typeface;
import android.view.View;

import com.zenrivel.email.BaseApplication;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.util.AppUtils;

import java.util.List;

/**
 * Snoozed mail adapter
 */
public class SnoozedMailAdapter extends MailAdapter {

    public SnoozedMailAdapter(List<Email> activity, OnMailActionListener listener) {
        super(activity, listener);
    }

    @Override
    public SnoozedViewHolder createBasicViewHolder(final View view) {
        return new SnoozedViewHolder(view);
    }

    /**
     * Snoozed view holder
     */
    public class SnoozedViewHolder extends MailViewHolder {
        public SnoozedViewHolder(final View view) {
            super(view);

            btnMove.setVisibility(View.GONE);
            btnMarkFlag.setVisibility(View.GONE);
            btnMarkSpam.setVisibility(View.GONE);
            btnMarkRead.setVisibility(View.GONE);
            imgDelete.setVisibility(View.GONE);
        }

        @Override
        public void bind(int position) {
            // super.bind runs first so the preview text, colour and typeface set below replace
            // whatever the base wrote; the date comes from email.snoozedTime through
            // AppUtils.formatLongDate.
            super.bind(position);
            tvShortMailContent.setText(String.format("%s %s", BaseApplication.getInstance().getString(R.string.snoozed_util), AppUtils.formatLongDate(email.snoozedTime)));
            tvShortMailContent.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.snoozed_item_list_color));
            tvShortMailContent.setTypeface(null, Typeface.BOLD);
            swipeLayout.setSwipeEnabled(false);
        }
    }
}
