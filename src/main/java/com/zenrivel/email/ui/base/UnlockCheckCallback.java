/*
 * Handles the mail client's connection check: true registers all settings; false tells the
 * activity listener, if any, that unlock is required, then signs in again with the current account
 * through AccountCallback. Errors are ignored.
 */
package com.zenrivel.email.ui.base;

import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.util.EmailHelper;
import com.zenrivel.email.data.local.AccountManager;

class UnlockCheckCallback extends ApiCallback<Boolean>{
    final BaseActivity owner;

    UnlockCheckCallback(BaseActivity owner){
        this.owner = owner;
    }

    @Override
    public void onSuccess(Boolean result) {
        if(result){
            EmailHelper.registerAllSettings();
        }else{
            if(owner.listener!=null) owner.listener.onUnlockRequired();
            AccountManager.signInWithCurrentAccount(new AccountCallback(this) );
        }
    }

    @Override
    public void onError(String message) {

    }
}
