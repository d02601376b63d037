/*
 * Holds the signed-in account and its per-account settings. The current account and its email live
 * in Paper storage under fixed keys, and each time the current account is set it is also upserted
 * into the Room Account table on a background thread. Sign-in picks a path by account type and
 * reports through ApiCallback; signInWithCurrentAccount wraps the callback in
 * CurrentAccountCallback, so a successful result becomes the current account. Signatures are kept
 * in Paper keyed by account email, with a database copy, and fall back to a default built from
 * string resources.
 */
package com.zenrivel.email.data.local;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zenrivel.email.BaseApplication;
import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.b.a.JavaMailClient;
import com.zenrivel.email.gmail.GmailHelper;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.SignInConfigs;
import com.zenrivel.email.data.entity.Signature;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.main.MainModel;
import com.zenrivel.email.ui.signin.SignInFragment;
import com.zenrivel.email.util.AppUtils;
import com.zenrivel.email.util.DebugLog;
import com.zenrivel.email.util.StringUtils;

import io.paperdb.Paper;

public class AccountManager {

    /**
     * Time in milliseconds of the last token-based sign-in (type 1). It stays 0 until one happens,
     * which signInIfExpired treats as never signed in.
     */
    private static long lastSignInTime;

    public static void setCurrentAccount(Account account) {
        // The Paper writes happen on the calling thread, so getCurrentAccount reflects the new
        // account at once even though the database row is written later.
        setCurrentAccountEmail(account.getAccountEmail());
        Paper.book().write("CURRENT_ACCOUNT", account);

        AsyncTask.execute(() -> {
            // Runs off the main thread because Room rejects queries there. insert replaces any row
            // with the same accountEmail.
            long rowId = EmailRepository.getInstance().database.getAccountDao().insert(account);
            DebugLog.debug("AccountManager setCurrentAccount", rowId);
        });
    }

    public static void setCurrentAccountEmail(String email) {
        Paper.book().write("CURRENT_ACCOUNT_EMAIL", email);
    }

    public static boolean isAccountEmpty(Account account) {
        // Serves as the not-signed-in test, since getCurrentAccount returns a blank Account rather
        // than null when nothing is stored.
        return account == null || TextUtils.isEmpty(account.getAccountEmail());
    }

    public static String getCurrentAccountEmail() {
        return Paper.book().read("CURRENT_ACCOUNT_EMAIL", "");
    }

    public static Account getCurrentAccount() {
        return Paper.book().read("CURRENT_ACCOUNT", new Account());
    }

    /**
     * Returns user's current folder name based on folder type and account
     */
    public static String getFolderName(Account account, int folderType, String defaultFolderName) {
        // Codes match getFolderType: 1 inbox, 2 sent, 3 spam, 4 draft, 5 trash. Any other code,
        // including 6, returns defaultFolderName.
        switch (folderType) {
            case 1:
                return account.getFolderNameInbox();
            case 2:
                return account.getFolderNameSent();
            case 3:
                return account.getFolderNameSpam();
            case 4:
                return account.getFolderNameDraft();
            case 5:
                return account.getFolderNameTrash();
            default:
                return defaultFolderName;
        }
    }

    /**
     * Checks run in this order and the first match wins, so if two of the account's folder names
     * are equal the lower code is returned. For example, "snoozed" gives 7 unless the account uses
     * it for a folder, and an unknown name gives 8. folderName must not be null, because equals is
     * called on it.
     */
    public static int getFolderType(String folderName) {
        Account account = getCurrentAccount();
        if (folderName.equals(account.getFolderNameInbox())) {
            return 1;
        }
        else if (folderName.equals(account.getFolderNameSent())) {
            return 2;
        }
        else if (folderName.equals(account.getFolderNameSpam())) {
            return 3;
        }
        else if (folderName.equals(account.getFolderNameDraft())) {
            return 4;
        }
        else if (folderName.equals(account.getFolderNameTrash())) {
            return 5;
        }
        else if (folderName.equals(account.getFolderNameOutbox())) {
            return 6;
        }
        else if (folderName.equals("snoozed")) {
            return 7;
        }
        return 8;
    }

    //region [Signature]
    /**
     * Returns the default signature built from the localized message parts and the app name.
     */
    public static final String getDefaultSignature() {
        String signature = StringUtils.join(
                new String[]{
                        BaseApplication.getInstance().getString(R.string.msg_sent_from_email_client_app_0),
                        "Acme.Client",
                        BaseApplication.getInstance().getString(R.string.msg_sent_from_email_client_app_2)});
        return signature;
    }

    public static void changeSignature(String sig) {
        Account account = AccountManager.getCurrentAccount();
        account.setSignature(sig);

        Signature signature = new Signature();
        // The storage key is the account email, or "CURRENT_SIGNATURE" when no account is signed
        // in; getSignature reads the same keys.
        if (TextUtils.isEmpty(account.getAccountEmail())) {
            signature.accountEmail = "CURRENT_SIGNATURE";
            Paper.book().write("CURRENT_SIGNATURE", sig);
        }
        else {
            signature.accountEmail = account.getAccountEmail();
            Paper.book().write(account.getAccountEmail(), sig);
        }
        signature.signature = sig;
        AsyncTask.execute(() -> {
            long rowId = EmailRepository.getInstance().database.getSignatureDao().insertSignature(signature);
            DebugLog.debug("AccountManager change signature", rowId);
        });
    }

    public static String getSignature() {
        Account account = getCurrentAccount();
        String signature;
        if (TextUtils.isEmpty(account.getAccountEmail())) {
            signature = Paper.book().read("CURRENT_SIGNATURE", null);
        }
        else {
            signature = Paper.book().read(account.getAccountEmail(), null);
        }
        // A stored signature, even an empty string, wins; only a missing one falls back to the
        // default.
        return (signature == null) ? getDefaultSignature() : signature;
    }
    //endregion

    //region [Sign In]
    public static void signIn(Account account, ApiCallback<Account> callback) {
        // An empty account returns without calling the callback at all.
        if (isAccountEmpty(account)) return;

        DebugLog.debug("AccountManager signIn");

        if (account.getAccountType() == 1) {
            // Recorded before the token request, so signInIfExpired measures from the attempt even
            // if it fails.
            lastSignInTime = System.currentTimeMillis();

            // retrieve auth token
            GmailHelper.getInstance().fetchToken(account.getAccountEmail(), s -> {
                // sign in with obtained token
                JavaMailClient.getInstance().signInByToken(account.getAccountEmail(), s, account.getAccountType(), account, callback);
            });
        }
        else if (account.getAccountType() == 4 && !SignInFragment.isSupportedDomain(account.getAccountEmail())) {
            // Looks up sign-in settings for the address. When none are found, the plain password
            // sign-in is used, as for other types.
            SignInConfigs signInConf = AppUtils.getSignInConfigs(account.getAccountEmail());
            if (signInConf == null) {
                JavaMailClient.getInstance().signIn(account.getAccountEmail(), account.getPassword(), account.getAccountType(), callback);
            }
            else {
                // smtp_start_tls turns on TLS only when it is exactly "1".
                signInWithCredentials(account, signInConf.imap_host, signInConf.imap_port, signInConf.smtp_host, signInConf.smtp_port, "1".equals(signInConf.smtp_start_tls), callback);
            }
        }
        else {
            JavaMailClient.getInstance().signIn(account.getAccountEmail(), account.getPassword(), account.getAccountType(), callback);
        }
    }

    public static void signInWithCredentials(Account account, String imapHost, String imapPort, String smtpHost, String smtpPort, boolean useTls, ApiCallback<Account> callback) {
        JavaMailClient.getInstance().signInManually(account.getAccountEmail(), account.getPassword(), account.getAccountType(), imapHost, imapPort, smtpHost, smtpPort, useTls, callback);
    }

    public static void signInWithCurrentAccount(ApiCallback<Account> callback) {
        DebugLog.debug("AccountManager signInWithCurrentAccount");

        if (isAccountEmpty(getCurrentAccount())) return;

        signIn(getCurrentAccount(), new CurrentAccountCallback(callback));
    }

    public static void signInIfExpired() {
        if (getCurrentAccount().getAccountType() != 1) return;

        // 3000 * 1000 ms is 3,000,000 ms, which is 50 minutes. A re-sign-in with no callback
        // happens only when more time than that has passed since the last token sign-in.
        if (lastSignInTime != 0 && System.currentTimeMillis() - lastSignInTime > 3000 * 1000) {
            signInWithCurrentAccount(null);
        }
    }

    public static void signOut(Account account) {
        if (account == null) return;

        // Local emails and the account are removed before the current-account keys are deleted.
        MainModel.deleteEmailsForAccount(account);
        EmailRepository.getInstance().deleteAccount(account);

        Paper.book().delete("CURRENT_ACCOUNT_EMAIL");
        Paper.book().delete("CURRENT_ACCOUNT");
    }
    //endregion
}
