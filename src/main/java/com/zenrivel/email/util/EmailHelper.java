package com.zenrivel.email.util;

import com.zenrivel.email.b.a.JavaMailClient;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.Contact;
import com.zenrivel.email.data.entity.Email;

public class EmailHelper {

    /**
     * The part after the last "@", or the text itself when it has none (it is a domain already).
     * Case is kept.
     */
    public static String extractDomain(String emailOrDomain) {
        // Null gives "".
        if (emailOrDomain == null) {
            return "";
        }
        // Trimmed first, so surrounding spaces do not end up in the domain.
        String value = emailOrDomain.trim();
        int at = value.lastIndexOf('@');
        return at >= 0 ? value.substring(at + 1) : value;
    }

    /**
     * The sender as an Account, for showing the name (or address) and the letter avatar.
     */
    public static Account toAccount(Email email) {
        Account account = new Account();
        account.setAccountEmail(email.fromAddress);
        account.setFullName(email.fromName);
        return account;
    }

    /**
     * The recipients' names (or addresses), comma separated, as sent and draft lists show them.
     */
    public static String getToAddressesText(Email email) {
        StringBuilder sb = new StringBuilder();
        // A null recipient list gives "".
        if (email.toAddress != null) {
            for (Contact contact : email.toAddress) {
                // The separator goes only between entries, never before the first.
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(contact.getDisplayInfo());
            }
        }
        return sb.toString();
    }

    /**
     * Once the mail store is connected again, pushes the work kept locally meanwhile: the outbox,
     * the sent folder, unsynced drafts, queued flag/move actions and deletions.
     */
    public static void registerAllSettings() {
        // Results go to empty callbacks and are not checked here.
        JavaMailClient client = JavaMailClient.getInstance();
        client.sendOutbox(AppUtils.createEmptyCallback(Boolean.class));
        client.syncEditedDrafts(AppUtils.createEmptyCallback(Boolean.class));
        client.appendUnsyncedDrafts(AppUtils.createEmptyCallback(Boolean.class));
        client.processEmailActions(AppUtils.createEmptyCallback(Boolean.class));
        client.processDeletions(AppUtils.createEmptyCallback(Boolean.class));
    }
}
