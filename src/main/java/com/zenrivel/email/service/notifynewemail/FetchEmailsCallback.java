/*
 * Receives the emails fetched from the inbox, keeps only the unread ones and hands them back to
 * the watcher service, which decides which of them are new. The account and the close-store flag
 * travel with it so the service can finish the same run it started.
 */
package com.zenrivel.email.service.notifynewemail;

import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.util.AppUtils;
import com.zenrivel.email.util.DebugLog;

import java.util.List;

class FetchEmailsCallback extends ApiCallback<List<Email>> {
    final NewMailWatcherIntentService service;
    final Account account;
    /**
     * True when this run opened the mail store by signing in and must close it at the end.
     */
    final boolean closeStoreOnComplete;

    FetchEmailsCallback(NewMailWatcherIntentService service, Account account, boolean closeStoreOnComplete) {
        this.service = service;
        this.account = account;
        this.closeStoreOnComplete = closeStoreOnComplete;
    }

    @Override
    public void onSuccess(List<Email> result) {
        DebugLog.verbose("NewMailWatcherIntentService onSuccess", result.size());
        List<Email> newEmail = AppUtils.filterUnread(result);
        service.checkForNewEmails(account, newEmail, closeStoreOnComplete);
    }
}
