/*
 * After the watcher service signs in because no mail store was connected, fetches the inbox with
 * closeStoreOnComplete true. That way the store opened by this sign-in is closed when the run
 * finishes.
 */
package com.zenrivel.email.service.notifynewemail;

import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.util.DebugLog;

class SignInCallback extends ApiCallback<Account> {
    final NewMailWatcherIntentService service;

    SignInCallback(NewMailWatcherIntentService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(Account account) {
        DebugLog.debugWithTag("AcmeMail", "NewMailWatcherIntentService signin onSuccess");
        // Uses the account returned by sign-in, not the one the service read before signing in.
        service.fetchEmails(account, true);
    }
}
