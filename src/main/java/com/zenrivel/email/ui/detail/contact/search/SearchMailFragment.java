/*
 * Reuses SearchFragment but fills the query with the address taken from its host activity and sets
 * search type 1. It searches the current account's inbox folder and shows the rows through
 * SearchMailAdapter.
 */
package com.zenrivel.email.ui.detail.contact.search;

import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.ui.main.SearchFragment;
import com.zenrivel.email.ui.main.adapter.MailAdapter;

import java.util.ArrayList;

public class SearchMailFragment extends SearchFragment {

    @Override
    public void hideAdapterLoadingFooter() {
    }

    @Override
    protected void initData() {
        // initialLoad is cleared before the query is filled. The cast assumes the host is
        // SearchMailOfAccountActivity, which must have set accountEmail by the time this runs.
        initialLoad = false;

        String accountEmail = ((SearchMailOfAccountActivity) getActivity()).accountEmail;
        searchView.setSearchType(1);
        searchView.setText(accountEmail);
    }

    @Override
    protected void setupViewModels() {
        super.setupViewModels();
        // The local query reads the search type from the view model, not from the view.
        onSearchTypeChanged(searchView.getSearchType());
    }

    @Override
    protected MailAdapter createAdapter(ArrayList<Email> emails, MailAdapter.OnMailActionListener listener) {
        return new SearchMailAdapter(emails, listener);
    }

    @Override
    public String getCurrentFolder() {
        return AccountManager.getCurrentAccount().getFolderNameInbox();
    }
}
