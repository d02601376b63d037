/*
 * Sign-in result handler for MainActivity. Success only logs; failure runs the base handling,
 * marks the activity as having no account, and logs the message.
 */
package com.zenrivel.email.ui.main;

import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.util.DebugLog;

class SignInCallback extends ApiCallback<Account> {

    final MainActivity activity;

    SignInCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Account account) {
        DebugLog.debug("MainActivity signInWithCurrentAccount onSuccess");
    }

    @Override
    public void onFailure(String errorMessage) {
        super.onFailure(errorMessage);
        // hasAccount is set to false only on failure; success leaves it unchanged.
        activity.hasAccount = false;
        DebugLog.debug("MainActivity signInWithCurrentAccount onFailure", errorMessage);
    }

}
