/*
 * Wraps a caller's ApiCallback so that a successful sign-in replaces the stored current account
 * only when none is set or the stored one has the same email, and then forwards the result.
 */
package com.zenrivel.email.data.local;

import android.text.TextUtils;

import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.data.entity.Account;

final class CurrentAccountCallback extends ApiCallback<Account> {
    final ApiCallback delegate;

    CurrentAccountCallback(ApiCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(Account account) {
        // only replace the current account when none is set or it is the same account
        if (AccountManager.getCurrentAccount() == null) {
            AccountManager.setCurrentAccount(account);
            if (delegate != null) {
                delegate.onSuccess(account);
            }
        }
        else if (TextUtils.isEmpty(AccountManager.getCurrentAccount().getAccountEmail())) {
            AccountManager.setCurrentAccount(account);
            if (delegate != null) {
                delegate.onSuccess(account);
            }
        }
        else if (AccountManager.getCurrentAccount().getAccountEmail().equals(account.getAccountEmail())) {
            AccountManager.setCurrentAccount(account);
            if (delegate != null) {
                delegate.onSuccess(account);
            }
        }
    }
}
