/*
 * Handles the result of signing in again with the current account: success registers all settings
 * and reports onAccountLoaded, failure runs the base error handling and reports onAccountError,
 * each only when the activity has a listener.
 */
package com.zenrivel.email.ui.base;

import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.util.EmailHelper;
import com.zenrivel.email.data.entity.Account;

class AccountCallback extends ApiCallback<Account>{
    final UnlockCheckCallback  owner;

    AccountCallback(UnlockCheckCallback owner){
        this.owner = owner;
    }

    @Override
    public void onSuccess(Account account) {
        EmailHelper.registerAllSettings();
        if(owner.owner.listener!=null){
            owner.owner.listener.onAccountLoaded();
        }
    }

    @Override
    public void onError(String message) {
        super.onError(message);
        if(owner.owner.listener!=null){
            owner.owner.listener.onAccountError();
        }
    }
}
