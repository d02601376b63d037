/*
 * Holds one signed-in account's address, type, names, password, signature and folder names, plus a
 * list of its folders. Provider lookup goes through a shared registry and folder lookup scans that
 * list. Identity rests on the address alone, so equals and hashCode ignore every other field.
 */
package com.zenrivel.email.data.entity;

import android.content.Context;
import android.text.TextUtils;

import com.zenrivel.email.data.local.EmailProviderRegistry;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.util.StringUtils;

import java.util.ArrayList;

/**
 * A signed-in mail account (Room table Account, also kept in Paper as the current account).
 * Account types: 1 Gmail, 2 Outlook, 3 Yandex, 4 other mail.
 */
public class Account {
    private String accountEmail;
    private int accountType;
    public long signedInTime;
    private String fullName;
    private String firstName;
    private String lastName;
    private String thumbnailUrl;
    private String password;
    private String signature;
    /**
     * Server-side names of the standard folders; the outbox has no field because its name is
     * fixed.
     */
    private String folderNameInbox;
    private String folderNameSent;
    private String folderNameDraft;
    private String folderNameSpam;
    private String folderNameTrash;
    /**
     * Starts empty, but being public it can be replaced, even with null, which getFolderNeed
     * guards against.
     */
    public ArrayList<EmailFolder> listAnotherFolder = new ArrayList<>();

    public Account() {
    }

    /**
     * Only address and type are set; every other string stays null until its setter runs.
     */
    public Account(String accountEmail, int accountType) {
        this.accountEmail = accountEmail;
        this.accountType = accountType;
    }

    /**
     * The default signature: the two localized message parts around the app name.
     */
    public static String getSignatureDefault(Context context) {
        // The localized strings are read on each call, so the result follows the Context's current
        // locale; the middle part is a fixed literal that is not translated.
        return StringUtils.join(new String[]{
                context.getString(R.string.msg_sent_from_email_client_app_0),
                "Acme.Client",
                context.getString(R.string.msg_sent_from_email_client_app_2)});
    }

    /**
     * The mail provider (server hosts) matching the account's domain, or null when none matches.
     */
    public EmailProvidersWrapper.Provider getProvider() {
        // Nothing is cached on the account; each call asks the registry again with the current
        // address.
        return EmailProviderRegistry.getInstance().findProviderByEmail(accountEmail);
    }

    /**
     * The first folder of the given type (1 inbox, 2 sent, 3 spam, 4 drafts, 5 trash, 6 outbox,
     * 7 snoozed, 8 custom), or null when the account has none.
     */
    public EmailFolder getFolderNeed(int folderType) {
        // A null list gives null, the same as no match, so callers cannot tell the two apart.
        if (listAnotherFolder == null) {
            return null;
        }
        // The earliest folder in list order wins, so with two folders of type 8 only the first can
        // be found by type.
        for (EmailFolder folder : listAnotherFolder) {
            if (folder.folderType == folderType) {
                return folder;
            }
        }
        return null;
    }

    /**
     * The outbox is a local folder with the same name for every account.
     */
    public String getFolderNameOutbox() {
        // Unlike the other folder names this ignores the account's fields, so it is never null.
        return "outbox";
    }

    public String getDisplayInfo() {
        // A null or empty fullName falls back to the address, and firstName and lastName are never
        // used; with fullName "" the address is returned.
        return TextUtils.isEmpty(fullName) ? accountEmail : fullName;
    }

    public String getAccountEmail() {
        return accountEmail;
    }

    public void setAccountEmail(String accountEmail) {
        this.accountEmail = accountEmail;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getFolderNameInbox() {
        return folderNameInbox;
    }

    public void setFolderNameInbox(String folderNameInbox) {
        this.folderNameInbox = folderNameInbox;
    }

    public String getFolderNameSent() {
        return folderNameSent;
    }

    public void setFolderNameSent(String folderNameSent) {
        this.folderNameSent = folderNameSent;
    }

    public String getFolderNameDraft() {
        return folderNameDraft;
    }

    public void setFolderNameDraft(String folderNameDraft) {
        this.folderNameDraft = folderNameDraft;
    }

    public String getFolderNameSpam() {
        return folderNameSpam;
    }

    public void setFolderNameSpam(String folderNameSpam) {
        this.folderNameSpam = folderNameSpam;
    }

    public String getFolderNameTrash() {
        return folderNameTrash;
    }

    public void setFolderNameTrash(String folderNameTrash) {
        this.folderNameTrash = folderNameTrash;
    }

    /**
     * Two accounts are the same when their addresses are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Account)) {
            return false;
        }
        // TextUtils.equals compares exactly, so addresses that differ only in letter case are
        // different accounts, while two null addresses count as equal.
        return TextUtils.equals(accountEmail, ((Account) o).accountEmail);
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: equal addresses give equal hashes, and a null address hashes
        // to 0.
        return accountEmail == null ? 0 : accountEmail.hashCode();
    }
}
