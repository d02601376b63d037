/*
 * Ends the splash re-sign-in path: once signInWithCurrentAccount succeeds, it calls loadAppData on
 * the owning SessionCheckCallback's activity. The Account is ignored.
 */
package com.zenrivel.email.ui.splash;

import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.data.entity.Account;

class AccountLoadedCallback extends ApiCallback<Account> {
    final SessionCheckCallback owner;

    AccountLoadedCallback(
            final SessionCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Account account) {
        this.owner.activity.loadAppData();
    }
}
