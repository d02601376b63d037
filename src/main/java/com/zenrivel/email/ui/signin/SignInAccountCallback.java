/*
 * Handles the result of SignInFragment's first credential sign-in. Success saves the account
 * through SignInHomeActivity. A failed type 4 account whose domain isSupportedDomain rejects gets
 * a second attempt with fetched server settings. Every other failure shows the common error state.
 */
package com.zenrivel.email.ui.signin;

import android.view.View;

import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.util.DebugLog;

class SignInAccountCallback extends ApiCallback<Account> {
    final SignInFragment fragment;

    SignInAccountCallback(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Account account) {
        // A result that arrives after the fragment has detached is ignored, and the cast requires
        // a SignInHomeActivity host.
        if (fragment.getActivity() != null && fragment.isAdded()) {
            ((SignInHomeActivity) fragment.getActivity()).saveAccountAndFinish(account);
            fragment.setLoading(false);
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        if (fragment.getActivity() != null && fragment.isAdded()) {
            DebugLog.debug("SignInFragment onFailure", errorMessage);

            // account type 4: other provider, retry with configs from the server
            if (fragment.mailType == 4) {
                // Only unsupported domains are retried. A supported domain fails straight to the
                // error state below.
                if (!SignInFragment.isSupportedDomain(fragment.email)) {
                    // A fresh Account is built from the fragment's email, type and password. The
                    // return skips the error UI while the fetch runs.
                    Account account = new Account();
                    account.setAccountEmail(fragment.email);
                    account.setAccountType(fragment.mailType);
                    account.setPassword(fragment.password);
                    fragment.fetchConfigsAndSignIn(account, fragment.email);
                    return;
                }
            }
            fragment.tvLoginFailed.setText(fragment.getString(R.string.msg_error_common));
            fragment.setLoading(false);
            if (fragment.mailType == 4) {
                fragment.handleOtherTypeFailure();
            }
            fragment.tvManualConfig.setVisibility(View.VISIBLE);
        }
    }
}
