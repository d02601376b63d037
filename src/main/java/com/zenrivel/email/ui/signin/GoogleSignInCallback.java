/*
 * Ends SignInGoogleActivity with the outcome of the token sign-in. Success makes the account
 * current and returns RESULT_OK. Failure returns 4424, which SignInHomeActivity answers with an
 * error toast.
 */
package com.zenrivel.email.ui.signin;

import android.app.Activity;

import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.settings.ApiCallback;

class GoogleSignInCallback extends ApiCallback<Account> {
    final SignInGoogleActivity activity;

    GoogleSignInCallback(SignInGoogleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Account account) {
        AccountManager.setCurrentAccount(account);
        // setResult has to run before finish() for the caller to receive this code.
        activity.setResult(Activity.RESULT_OK);
        activity.setLoading(false);
        activity.finish();
    }

    @Override
    public void onFailure(String errorMessage) {
        activity.setLoading(false);
        activity.setResult(4424);
        activity.finish();
    }
}
