/*
 * Callback for emails from a sync of a MailFragment's folder. Success sets the fragment's
 * pendingRefresh, saves the emails under the current folder with the last argument true, and
 * passes them to the fragment. Failure may start a new sign-in before reporting.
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

class SyncEmailListener extends ApiCallback<List<Email>> {

    final MailFragment fragment;

    SyncEmailListener(MailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<Email> emails) {
        DebugLog.logDebug("ZenriVel", "syncEmailListener onSuccess emails.size() " + emails.size());
        DebugLog.logDebug("ZenriVel", "syncEmailListener onSuccess getFolderName " + fragment.getCurrentFolder());
        fragment.pendingRefresh = true;
        // Unlike the paged fetch in EmailListFetchListener, this save passes true and does not
        // show the loading footer.
        MainModel.saveEmails(fragment.getCurrentFolder(), emails, true);
        fragment.onEmailsLoadSuccess(emails);
    }

    @Override
    public void onFailure(String message) {
        DebugLog.logDebug("ZenriVel", "syncEmailListener onFailure : " + message);
        // Sign in again when the mail store lost its connection
        if (message != null && message.contains("Store was not connected !") && NetworkUtils.isConnected())
            AccountManager.signInWithCurrentAccount(AppUtils.createEmptyCallback(Account.class));
        // The failure is reported to the fragment whether or not a sign-in was started; the
        // sign-in result goes to an empty callback.
        fragment.onEmailsLoadFailure(message);
    }
}
