/*
 * Gives callers one shared, lazily created IMAP mail client. Each method other than getInstance
 * hands its arguments to a single ImapClient method, either the overridden one or a differently
 * named one such as getEmailsFromServer, fetchBodies or updateFlags. fetchFolderEmails and
 * fetchFolderEmailsRefresh call the same method and differ only in the boolean they pass. Results
 * reach callers through the ApiCallback, ProgressCallback or Consumer they supply; only
 * getInstance returns a value.
 */
package com.zenrivel.email.b.a;

import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.entity.EmailAttachmentFile;
import com.zenrivel.email.ui.detail.attachment.callback.ProgressCallback;
import com.zenrivel.email.util.DebugLog;

import io.reactivex.functions.Consumer;

import java.util.List;

public class JavaMailClient extends ImapClient {

    /**
     * The single client handed out by getInstance; null until its first call.
     */
    private static JavaMailClient instance;

    // lazily created shared instance
    public static JavaMailClient getInstance() {
        // Created on the first call and reused afterwards, so every caller shares the same
        // ImapClient state, including its disposables.
        if (instance == null) {
            DebugLog.debug("JavaMailHelper create new Instance");
            instance = new JavaMailClient();
        }
        return instance;
    }

    @Override
    public void signIn(String email, String password, int emailType, ApiCallback<Account> callback) {
        super.signIn(email, password, emailType, callback);
    }

    /**
     * Passes false as the boolean argument of getEmailsFromServer; fetchFolderEmailsRefresh below
     * is identical except that it passes true.
     */
    public void fetchFolderEmails(String folderName, int offset, int limit, Account account, ApiCallback<List<Email>> callback) {
        super.getEmailsFromServer(folderName, offset, limit, account, false, callback);
    }

    public void fetchFolderEmailsRefresh(String folderName, int offset, int limit, Account account, ApiCallback<List<Email>> callback) {
        super.getEmailsFromServer(folderName, offset, limit, account, true, callback);
    }

    @Override
    public void loadFolders(ApiCallback<Account> callback) {
        super.loadFolders(callback);
    }

    public void appendUnsyncedDrafts(ApiCallback<Boolean> callback) {
        // Uploads the drafts not yet on the server.
        super.uploadNewDrafts(callback);
    }

    @Override
    public void sendOutbox(ApiCallback<Boolean> callback) {
        super.sendOutbox(callback);
    }

    @Override
    public void signInManually(String username, String password, int accountType, String imapHost, String imapPort, String smtpHost, String smtpPort, boolean isSSL, ApiCallback<Account> callback) {
        super.signInManually(username, password, accountType, imapHost, imapPort, smtpHost, smtpPort, isSSL, callback);
    }

    /**
     * Maps the id-based query onto fetchBodies, with a String result reported through callback.
     */
    public void queryByIds(List<String> emailIds, String folderName, ApiCallback<String> callback) {
        super.fetchBodies(emailIds, folderName, callback);
    }

    /**
     * Maps onto updateFlags, which receives the email list and reports a list of Email through
     * callback.
     */
    public void processEmails(List<Email> emails, ApiCallback<List<Email>> callback) {
        super.updateFlags(emails, callback);
    }

    @Override
    public void signInByToken(String username, String token, int accountType, Account account, ApiCallback<Account> callback) {
        super.signInByToken(username, token, accountType, account, callback);
    }

    /**
     * Success and failure go to two separate Boolean callbacks, callback and callbackFail;
     * sendEmail and appendDraft follow the same pattern.
     */
    @Override
    public void saveDraft(Email email, ApiCallback<Boolean> callback, ApiCallback<Boolean> callbackFail) {
        super.saveDraft(email, callback, callbackFail);
    }

    /**
     * Maps onto stopFetchBody; it takes no callback, so the caller gets no signal when fetching
     * has stopped.
     */
    public void cancelSync() {
        super.stopFetchBody();
    }

    @Override
    public void fetchPage(String folderName, int offset, int limitPage, Account account, ApiCallback<List<Email>> callback) {
        super.fetchPage(folderName, offset, limitPage, account, callback);
    }

    @Override
    public void processDeletions(ApiCallback<Boolean> callback) {
        super.processDeletions(callback);
    }

    @Override
    public void processEmailActions(ApiCallback<Boolean> callback) {
        super.processEmailActions(callback);
    }

    @Override
    public void updateEmailFlags(Email email, ApiCallback<Email> callback) {
        super.updateEmailFlags(email, callback);
    }

    @Override
    public void syncEditedDrafts(ApiCallback<Boolean> callback) {
        super.syncEditedDrafts(callback);
    }

    @Override
    public void deleteEmails(List<Email> emails, ApiCallback<List<Email>> callback) {
        super.deleteEmails(emails, callback);
    }

    /**
     * Progress and the result for one attachment come through a ProgressCallback rather than an
     * ApiCallback.
     */
    @Override
    public void downloadAttachment(Email email, EmailAttachmentFile attachment, ProgressCallback<EmailAttachmentFile> callback) {
        super.downloadAttachment(email, attachment, callback);
    }

    @Override
    public void moveEmail(Email email, String toFolder, String fromFolder, ApiCallback<Email> callback) {
        super.moveEmail(email, toFolder, fromFolder, callback);
    }

    @Override
    public void moveEmails(List<Email> emails, String toFolder, String fromFolder, ApiCallback<List<Email>> callback) {
        super.moveEmails(emails, toFolder, fromFolder, callback);
    }

    /**
     * oldDraft and type go to ImapClient as given; this class does not inspect them.
     */
    @Override
    public void sendEmail(Email email, Email oldDraft, int type, ApiCallback<Boolean> callback, ApiCallback<Boolean> callbackFail) {
        super.sendEmail(email, oldDraft, type, callback, callbackFail);
    }

    @Override
    public void appendDraft(Email email, ApiCallback<Boolean> callback, ApiCallback<Boolean> callbackFail) {
        super.appendDraft(email, callback, callbackFail);
    }

    @Override
    public void checkConnected(ApiCallback<Boolean> callback) {
        super.checkConnected(callback);
    }

    @Override
    public void downloadAttachments(String emailId, String folderName, List<EmailAttachmentFile> attachments, ProgressCallback<List<EmailAttachmentFile>> callback) {
        // Downloads the listed attachments of the email (DownloadAttachmentsTask).
        super.downloadAttachments(emailId, folderName, attachments, callback);
    }

    public void fetchBodies(List<String> emailIds, String folderName) {
        // The background body fetch without a callback.
        super.fetchBodyAsync(emailIds, folderName);
    }

    /**
     * fetchUnreadEmails and fetchFlaggedEmails map onto loadUnreadEmails and loadFlaggedEmails
     * with the same folder, account and callback.
     */
    public void fetchUnreadEmails(String folderName, Account account, ApiCallback<List<Email>> callback) {
        super.loadUnreadEmails(folderName, account, callback);
    }

    public void fetchFlaggedEmails(String folderName, Account account, ApiCallback<List<Email>> callback) {
        super.loadFlaggedEmails(folderName, account, callback);
    }

    /**
     * Ends the running work (and the store when needCloseStore), then calls consumer.
     */
    @Override
    public void cancelAll(Consumer<Boolean> consumer, boolean needCloseStore) {
        super.cancelAll(consumer, needCloseStore);
    }

    public void markBodyFetched(String emailId) {
        // Marks the body as fetched, so the background body fetch skips it.
        super.addFetchedId(emailId);
    }

    /**
     * Same argument shape as downloadAttachment, but routed to downloadInlineImage.
     */
    @Override
    public void downloadInlineImage(Email email, EmailAttachmentFile attachment, ProgressCallback<EmailAttachmentFile> callback) {
        super.downloadInlineImage(email, attachment, callback);
    }

    @Override
    public void cancelAttachListTask() {
        super.cancelAttachListTask();
    }

    @Override
    public void cancelAttachTask() {
        super.cancelAttachTask();
    }
}
