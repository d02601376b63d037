/*
 * Delivers a folder's fetched emails to an ApiCallback. Lists from the account's spam or trash
 * folder go to the callback as they are; any other folder's list first goes through
 * EmailOperations.filterSpamEmails, whose result reaches the callback via EmailListCallback.
 * Errors arrive with a fixed prefix, and the subscription is added to the client's disposables.
 */
package com.zenrivel.email.b.a;

import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.ui.main.EmailOperations;
import com.zenrivel.email.util.DebugLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

class EmailListObserver implements Observer<List<Email>> {
    final ImapClient helper;
    final Account account;
    final String folderName;
    final ApiCallback callback;

    EmailListObserver(ImapClient helperIn, String folderNameIn, Account accountIn, ApiCallback calbackIn) {
        this.helper = helperIn;
        this.folderName = folderNameIn;
        this.account = accountIn;
        this.callback = calbackIn;
    }

    @Override
    public void onNext(List<Email> emails) {
        DebugLog.logDebug("MailApp", "subscribeOn onNext getEmailsFromServer folderName : " + this.folderName);
        DebugLog.logDebug("MailApp", "subscribeOn onNext getEmailsFromServer List<Email> emails : " + emails.size());

        // folderName is compared against the account's folder names, so it must be non-null; spam
        // and trash lists skip the filter.
        if (folderName.equals(account.getFolderNameSpam())) {
            if (this.callback != null) {
                callback.onSuccess(emails);
            }

        } else if (folderName.equals(account.getFolderNameTrash())) {
            if (this.callback != null) {
                callback.onSuccess(emails);
            }
        } else {
            EmailOperations.filterSpamEmails(emails, new EmailListCallback(this));
        }
    }

    @Override
    public void onError(Throwable e) {
        DebugLog.logDebug("MailApp", "subscribeOn onError getEmailsFromServer folderName : " + e.getMessage());

        if (this.callback != null) {
            // For an exception whose message is "timeout", the callback receives "Error when get
            // email: timeout".
            this.callback.onError("Error when get email: " + e.getMessage());
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(Disposable d) {
        this.helper.disposables.add(d);
    }
}
