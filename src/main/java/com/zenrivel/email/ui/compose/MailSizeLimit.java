/*
 * Looks up the current account's type and maps it to an attachment size cap: type 1 and any
 * unknown type use 25 MB, and type 2 uses 34 MB. isWithinSizeLimit compares a byte count against
 * that cap inclusively, and getSizeLimitLabel returns the matching text.
 */
package com.zenrivel.email.ui.compose;

import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.util.FileUtils;

public class MailSizeLimit {
    private static final int GMAIL_LIMIT_SIZE = 25; // megabytes
    private static final int OUTLOOK_EMAIL_LIMIT_SIZE = 34; //megabytes
    private static final String EMAIL_LIMIT_SIZE_TEXT = GMAIL_LIMIT_SIZE + " " + "MB";
    private static final String OUTLOOK_LIMIT_SIZE_TEXT = OUTLOOK_EMAIL_LIMIT_SIZE + " " + "MB";

    public static boolean isWithinSizeLimit(long size) {
        int typeAccount = AccountManager.getCurrentAccount().getAccountType();
        // Example: a 30 MB file passes for account type 2 but fails for type 1 or any other type.
        if (1 == typeAccount) {
            return size <= FileUtils.megabytesToBytes(GMAIL_LIMIT_SIZE);
        } else if (2 == typeAccount) {
            return size <= FileUtils.megabytesToBytes(OUTLOOK_EMAIL_LIMIT_SIZE);
        } else {
            return size <= FileUtils.megabytesToBytes(GMAIL_LIMIT_SIZE);
        }
    }

    public static String getSizeLimitLabel() {
        int typeAccount = AccountManager.getCurrentAccount().getAccountType();
        if (1 == typeAccount) {
            return EMAIL_LIMIT_SIZE_TEXT;
        } else if (2 == typeAccount) {
            return OUTLOOK_LIMIT_SIZE_TEXT;
        } else {
            return EMAIL_LIMIT_SIZE_TEXT;
        }
    }
}
