/*
 * Account callback after a sync. It makes the returned account current when there is none, when
 * the current one has an empty address, or when the addresses are exactly equal. An account for a
 * different address leaves the current one unchanged.
 */
package com.zenrivel.email.ui.main;

import android.text.TextUtils;

import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.util.DebugLog;

final class SyncAccountListener extends ApiCallback<Account> {

    @Override
    public void onSuccess(Account account) {
        DebugLog.debug("syncEmails : " + account.getAccountEmail());
        if (AccountManager.getCurrentAccount() == null) AccountManager.setCurrentAccount(account);
        else {
            if (TextUtils.isEmpty(AccountManager.getCurrentAccount().getAccountEmail()))
                AccountManager.setCurrentAccount(account);
            else if (AccountManager.getCurrentAccount().getAccountEmail().equals(account.getAccountEmail()))
                AccountManager.setCurrentAccount(account);
        }
    }
}
