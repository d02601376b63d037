/*
 * Handles a sign-in attempt that falls back to SignInFragment.signInWithConfigs with the account
 * and email it was built with. Success hands the account to SignInHomeActivity while the fragment
 * is attached.
 */
package com.zenrivel.email.ui.signin;

import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.settings.ApiCallback;

class SignInRetryCallback extends ApiCallback<Account> {
    final SignInFragment fragment;
    final Account account;
    final String email;

    SignInRetryCallback(SignInFragment fragment, Account account, String email) {
        this.fragment = fragment;
        this.account = account;
        this.email = email;
    }

    @Override
    public void onSuccess(Account account) {
        if (fragment.getActivity() != null && fragment.isAdded()) {
            ((SignInHomeActivity) fragment.getActivity()).saveAccountAndFinish(account);
            fragment.setLoading(false);
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        // The retry uses the account given to the constructor, not one from the failed call.
        fragment.signInWithConfigs(account, email);
    }
}
