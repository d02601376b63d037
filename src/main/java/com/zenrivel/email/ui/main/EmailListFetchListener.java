/*
 * Callback for a page of emails fetched for a MailFragment's current folder. On success it shows
 * the list's loading footer, saves the emails under that folder and hands them to the fragment.
 * When the page came back empty, it also asks for snippets of the adapter's items. On failure it
 * may sign in again before passing the message on.
 */
package com.zenrivel.email.ui.main;

import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.util.AppUtils;
import com.zenrivel.email.util.DebugLog;
import com.zenrivel.email.util.NetworkUtils;

import java.util.List;

class EmailListFetchListener extends ApiCallback<List<Email>> {

    final MailFragment fragment;

    EmailListFetchListener(MailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<Email> emails) {
        DebugLog.logDebug("ZenriVel", "getListEmailListener onSuccess emails.size() " + emails.size());
        DebugLog.logDebug("ZenriVel", "getListEmailListener onSuccess getFolderName " + fragment.getCurrentFolder());
        fragment.showAdapterLoadingFooter();
        MainModel.saveEmails(fragment.getCurrentFolder(), emails, false);
        fragment.onEmailsLoadSuccess(emails);
        // An empty page triggers a snippet request for the items already in the adapter that still
        // have no snippet.
        if (emails.isEmpty()) {
            EmailOperations.fetchSnippets(fragment.adapter.getItems(), fragment.getCurrentFolder());
        }
    }

    @Override
    public void onFailure(String message) {
        DebugLog.logDebug("ZenriVel", "onFailure errorMessage");
        // Sign in again when the mail store lost its connection
        if (message != null && message.contains("Store was not connected !") && NetworkUtils.isConnected())
            AccountManager.signInWithCurrentAccount(AppUtils.createEmptyCallback(Account.class));
        fragment.onEmailsLoadFailure(message);
    }
}
