package com.zenrivel.email.ui.main.fragment;

import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.ui.main.MailFragment;
import com.zenrivel.email.ui.main.adapter.MailAdapter;
import com.zenrivel.email.ui.main.adapter.SnoozedMailAdapter;

import java.util.ArrayList;

/**
 * The snoozed fragment.<br/>
 */
public class SnoozedFragment extends MailFragment {

    @Override
    protected MailAdapter createAdapter(ArrayList<Email> activity, MailAdapter.OnMailActionListener listener) {
        return new SnoozedMailAdapter(activity, listener);
    }

    @Override
    protected int getFolderType() {
        return 7;
    }

    /**
     * Only hides the refresh bar; this list is not synced with the server.
     */
    @Override
    public void syncEmails(Account account) {
        // we don't need to load emails from server here
        hideHorizontalRefreshView();
    }

    /**
     * Empty so reaching the end of the list fetches no more rows.
     */
    @Override
    protected void onLoadMore(final int skipCount, final int offset) {
        // do not load more in this folder
    }
}
