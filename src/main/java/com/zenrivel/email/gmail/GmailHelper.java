package com.zenrivel.email.gmail;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.android.gms.auth.GoogleTokenService;
import com.zenrivel.email.BaseApplication;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Gets the OAuth2 access token of a Gmail account, used to sign in to Gmail over IMAP/SMTP
 * (XOAUTH2).
 */
public class GmailHelper {
    /** Full mail access, the scope Gmail's IMAP and SMTP accept for XOAUTH2. */
    private static final String SCOPE_MAIL = "oauth2:https://mail.google.com/";

    private static GmailHelper instance;

    /**
     * synchronized, so two threads calling at the same time still share one instance.
     */
    public static synchronized GmailHelper getInstance() {
        if (instance == null) {
            instance = new GmailHelper();
        }
        return instance;
    }

    /**
     * Asks the Google sign-in service for the account's token off the main thread and hands it to
     * callback on the main thread; on failure it is logged and callback gets null.
     */
    @SuppressLint("CheckResult")
    public void fetchToken(String accountEmail, Consumer<String> callback) {
        // fromCallable defers the call until subscribe, so the token request runs on an io thread
        // and never on the caller's thread.
        Single.fromCallable(() -> GoogleTokenService.getToken(BaseApplication.getInstance(), accountEmail, SCOPE_MAIL))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback, throwable -> {
                    Log.e("GmailHelper", "fetchToken failed: " + throwable.getMessage());
                    // observeOn also moves errors to the main thread, so callback always runs
                    // there.
                    callback.accept(null);
                });
    }

    public void getAccessToken(String accountEmail, Consumer<String> callback) {
        fetchToken(accountEmail, callback);
    }
}
