/*
 * Shows a folder of type 6 through ReadOnlyMailAdapter, whose rows lack the move, flag, spam and
 * read buttons. A sync request only hides the horizontal refresh view without fetching, and
 * onLoadMore does nothing.
 */
package com.zenrivel.email.ui.main.fragment;

import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.ui.main.MailFragment;
import com.zenrivel.email.ui.main.adapter.MailAdapter;
import com.zenrivel.email.ui.main.adapter.ReadOnlyMailAdapter;

import java.util.ArrayList;

/**
 * Read only fragment
 */
public class ReadOnlyFragment extends MailFragment {

    @Override
    protected MailAdapter createAdapter(ArrayList<Email> activity, MailAdapter.OnMailActionListener listener) {
        return new ReadOnlyMailAdapter(activity, listener);
    }

    @Override
    protected int getFolderType() {
        return 6;
    }

    @Override
    public void syncEmails(Account account) {
        // Hiding the refresh view stops it from staying visible when a sync is requested here.
        hideHorizontalRefreshView();
    }

    @Override
    protected void onLoadMore(final int skipCount, final int offset) {
        // do not load more in this folder
    }
}
