/*
 * Handles the reply to a request for server settings for a mail domain. When the reply has an IMAP
 * host, it caches the settings and signs the account in with them, and ConfigRetryCallback
 * receives that result. A reply without a host, a failure or an error puts the sign-in screen into
 * its failed state, and only while the fragment is still attached.
 */
package com.zenrivel.email.ui.signin;

import android.view.View;

import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.SignInConfigs;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.util.EmailHelper;

import io.paperdb.Paper;

class ConfigCallback extends ApiCallback<SignInConfigs> {

    /**
     * These are the screen to update, the address whose domain keys the cache, and the account
     * being signed in.
     */
    final SignInFragment fragment;
    final String email;
    final Account account;

    ConfigCallback(SignInFragment fragment, String email, Account account) {
        this.fragment = fragment;
        this.email = email;
        this.account = account;
    }

    @Override
    public void onSuccess(SignInConfigs result) {
        // A reply with a null IMAP host counts as no usable settings and falls through to the
        // error path below.
        if (result.imap_host != null) {
            // cache the server configs per mail domain, then sign in with them
            String key = "KEY_CONFIG_SIGNIN" + EmailHelper.extractDomain(email);
            Paper.book().write(key, result);
            // The STARTTLS flag arrives as a string and only the exact value "1" turns it on, so
            // "true", "0" or null all give false.
            AccountManager.signInWithCredentials(account, result.imap_host,
                    result.imap_port, result.smtp_host, result.smtp_port,
                    "1".equals(result.smtp_start_tls),
                    new ConfigRetryCallback(this));
            return;
        }
        showLoginError(result, fragment.email);
    }

    @Override
    public void onFailure(String errorMessage) {
        showLoginError(null, fragment.email);
    }

    @Override
    public void onError(SignInConfigs configs, String errorMessage) {
        showLoginError(configs, errorMessage);
    }

    public void showLoginError(SignInConfigs configs, String email) {
        // A reply can arrive after the fragment has detached, when getActivity() is null, so the
        // UI is touched only while it is attached.
        if (fragment.getActivity() != null && fragment.isAdded()) {
            fragment.tvLoginFailed.setText(fragment.getString(R.string.msg_error_common));
            fragment.setLoading(false);
            // Type 4 accounts get the fragment's extra failure handling before tvManualConfig is
            // made visible.
            if (fragment.mailType == 4) {
                fragment.handleOtherTypeFailure();
            }
            fragment.tvManualConfig.setVisibility(View.VISIBLE);
        }
    }
}
