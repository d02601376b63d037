/*
 * Receives the emails fetched for a SearchFragment. On success it saves them under the search
 * view's folder and passes them to the fragment. On failure it lets ApiCallback handle the error
 * and stops the fragment's refresh.
 */
package com.zenrivel.email.ui.main;

import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.util.DebugLog;

import java.util.List;

class MailListCallback extends ApiCallback<List<Email>> {
    final SearchFragment fragment;

    MailListCallback(SearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<Email> result) {
        // Results that arrive when the fragment is not ready are dropped, neither saved nor shown.
        if (fragment.isReady()) {
            DebugLog.debug("MailFragment getListMails onSuccess ", result.size(), fragment.getCurrentFolder());
            MainModel.saveEmails(fragment.searchView.getFolder(), result, false);
            fragment.onEmailsLoadSuccess(result);
        }

    }

    @Override
    public void onFailure(String error) {
        super.onFailure(error);
        DebugLog.debug("MailFragment getListMails onFailure", fragment.getCurrentFolder(), error);
        fragment.stopRefreshing();
    }
}
