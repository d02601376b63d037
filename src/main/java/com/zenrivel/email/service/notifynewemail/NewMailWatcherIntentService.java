/*
 * Runs one new-mail check for each work item. With internet and a current account, it fetches the
 * latest inbox emails, over an already connected mail store or after signing in.
 * FetchEmailsCallback passes the unread emails to checkForNewEmails, which compares them with
 * stored inbox emails and adds snoozed emails that are due. handleNewMailsReceived then saves the
 * result, requests missing snippets and shows a notification. closeStoreOnComplete travels through
 * every step, so a store opened by this run's sign-in is closed at the end, and an already
 * connected store is left open.
 */
package com.zenrivel.email.service.notifynewemail;

import android.content.Intent;
import android.support.v4.app.JobIntentService;
import android.text.TextUtils;

import com.zenrivel.email.b.a.JavaMailClient;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.data.local.EmailRepository;
import com.zenrivel.email.util.AppUtils;
import com.zenrivel.email.util.CollectionUtils;
import com.zenrivel.email.util.DebugLog;
import com.zenrivel.email.util.NetworkUtils;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewMailWatcherIntentService extends JobIntentService {
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        stopSelf();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        DebugLog.debug("NewMailWatcherIntentService onHandleWork");
        if (!NetworkUtils.hasInternet()) {
            DebugLog.debug("NewMailWatcherIntentService onHandleWork no internet");
            return;
        }
        Account account = AccountManager.getCurrentAccount();
        if (!AccountManager.isAccountEmpty(account)) {
            // A connected store is reused and left open; otherwise sign-in comes first and
            // SignInCallback then fetches with closeStoreOnComplete true.
            if (JavaMailClient.getInstance().isStoreConnected()) {
                fetchEmails(account, false);
            } else {
                DebugLog.debugWithTag("AcmeMail", "NewMailWatcherIntentService onHandleWork signin");
                AccountManager.signIn(account, new SignInCallback(this));
            }
        } else {
            DebugLog.debug("NewMailWatcherIntentService invalid account");
        }
    }

    private void handleNewMailsReceived(List<Email> newUnreadEmails, Account account, boolean closeStoreOnComplete) {
        // When the list is empty, nothing is saved or notified; a store this run opened is closed.
        if (newUnreadEmails.isEmpty()) {
            DebugLog.verbose("NewMailWatcherIntentService handleNewMailsReceived : no new email");
            if (closeStoreOnComplete) JavaMailClient.getInstance().closeStore();
            return;
        }
        EmailRepository.getInstance().saveEmails(newUnreadEmails);
        Paper.book().write("KEY_NEW_EMAIL_RECEIVED", true);

        // The store is closed by SnippetFetchCallback once the snippet query reports back, not
        // here.
        fetchMissingSnippets(newUnreadEmails, account, closeStoreOnComplete);

        NewMailNotificationBuilder.showNotificationForNewEmails(this, newUnreadEmails, account);
    }

    final void fetchEmails(Account account, boolean closeStoreOnComplete) {
        JavaMailClient.getInstance().fetchFolderEmails(account.getFolderNameInbox(), 0, 15, account,
                new FetchEmailsCallback(this, account, closeStoreOnComplete));
    }

    void checkForNewEmails(Account account, List<Email> unreadEmails, boolean closeStoreOnComplete) {
        DebugLog.debug("NewMailWatcherIntentService checkForNewEmails, unreadEmails: ", unreadEmails.size());
        // Received emails are the inbox emails already stored locally for this account, so fetched
        // emails missing there count as new; AppUtils.excludeSeen then filters them with the
        // snoozed-email map.
        EmailRepository.getInstance().getEmails(account.getFolderNameInbox(), account.getAccountEmail(), receivedEmails -> {
            List<Email> newUnreadEmails = AppUtils.excludeSeen(NewMailUtils.getNewEmails(unreadEmails, receivedEmails),
                    Paper.book().read("KEY_MAP_SNOOZED_EMAIL_IDS", new HashMap<>()));

            NewMailUtils.pickSnoozedEmailsToNotify(account,
                    snoozedEmails -> {
                        if (!CollectionUtils.isEmpty(snoozedEmails)) {
                            // Snoozed emails that are due are appended after the fresh ones and
                            // get notified along with them.
                            newUnreadEmails.addAll(snoozedEmails);
                        }

                        handleNewMailsReceived(newUnreadEmails, account, closeStoreOnComplete);
                    });
        });
    }

    private void fetchMissingSnippets(List<Email> newUnreadEmails, Account account, boolean closeStoreOnComplete) {
        List<String> emailIDsNeedFetchSnippet = new ArrayList<>();
        for (Email email : newUnreadEmails) {
            // Only emails whose snippet is null or empty are queried. The query runs even when no
            // id needs a snippet, and its callback is what closes a store this run opened.
            if (TextUtils.isEmpty(email.snippet)) {
                emailIDsNeedFetchSnippet.add(email.emailId);
            }
        }

        JavaMailClient.getInstance().queryByIds(emailIDsNeedFetchSnippet,
                account.getFolderNameInbox(),
                new SnippetFetchCallback(this, closeStoreOnComplete));
    }
}
