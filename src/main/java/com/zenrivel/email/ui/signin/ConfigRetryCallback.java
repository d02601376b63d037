/*
 * Receives the result of the sign-in that ConfigCallback starts with server settings, and reaches
 * the screen through that parent's fragment field. Success hands the account to the hosting
 * SignInHomeActivity and ends loading. Failure shows the common error, runs the type 4 failure
 * handling and reveals tvManualConfig.
 */
package com.zenrivel.email.ui.signin;

import android.view.View;

import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.util.DebugLog;

class ConfigRetryCallback extends ApiCallback<Account> {
    final ConfigCallback parent;

    ConfigRetryCallback(ConfigCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Account account) {
        DebugLog.debug("SignInFragment getConfigFromServerAndSignInAgain onSuccess");
        // A result that arrives after the fragment has detached is dropped. The cast below assumes
        // the host is SignInHomeActivity; any other host throws ClassCastException.
        if (parent.fragment.getActivity() != null && parent.fragment.isAdded()) {
            ((SignInHomeActivity) parent.fragment.getActivity()).saveAccountAndFinish(account);
            parent.fragment.setLoading(false);
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        DebugLog.debug("SignInFragment getConfigFromServerAndSignInAgain onFailure", errorMessage);
        if (parent.fragment.getActivity() != null && parent.fragment.isAdded()) {
            parent.fragment.tvLoginFailed.setText(parent.fragment.getString(R.string.msg_error_common));
            parent.fragment.setLoading(false);
            if (parent.fragment.mailType == 4) {
                parent.fragment.handleOtherTypeFailure();
            }
            parent.fragment.tvManualConfig.setVisibility(View.VISIBLE);
        }
    }
}
