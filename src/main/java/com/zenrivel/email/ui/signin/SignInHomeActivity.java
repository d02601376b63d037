/*
 * Hosts the sign-in flow. It starts on SelectAccountToSignInFragment, swaps in SignInFragment for
 * a chosen account type, and finishes with RESULT_OK once an account is signed in, server settings
 * are ready, or the Google screen reports success. Server settings are cached with Paper under a
 * key built from their mail domain.
 */
package com.zenrivel.email.ui.signin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import app.util.PreferenceUtils;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.SignInConfigs;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.base.BaseActivity;
import com.zenrivel.email.util.ToastUtils;

import io.paperdb.Paper;

public class SignInHomeActivity extends BaseActivity implements SignInFragment.ConfigsListener {

    FrameLayout frmContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The same flag is also written true in onDestroy and on a 4426 result, and nothing here
        // sets it false.
        PreferenceUtils.putBoolean(this, "KEY_APP_IS_UNLOCKED", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_home);
        ButterKnife.bind(this);
        // Only on a fresh start. After recreation the fragment manager restores the existing
        // fragment, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            addFragment(R.id.frm_container, new SelectAccountToSignInFragment());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreferenceUtils.putBoolean(this, "KEY_APP_IS_UNLOCKED", true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4426: result of the Google sign-in screen, 4424: its error result
        if (requestCode == 4426) {
            PreferenceUtils.putBoolean(this, "KEY_APP_IS_UNLOCKED", true);
            // Other result codes, such as 4421, leave this activity open on its current screen.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            } else if (resultCode == 4424) {
                ToastUtils.showToastRes(R.string.sign_in_google_error);
            }
        }
    }

    public void showSignInFragment(int accountType, int msgId) {
        replaceFragment(R.id.frm_container, SignInFragment.newInstance(accountType, msgId));
    }

    @Override
    public void replaceFragment(int containerViewId, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        transaction.replace(containerViewId, fragment);
        // Added to the back stack so that Back pops to the previous fragment.
        transaction.addToBackStack((String) null);
        // commitAllowingStateLoss lets a replace that comes after onSaveInstanceState go through
        // instead of throwing, though the change can be lost if state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onConfigsReady(SignInConfigs configs) {
        // saveConfigs catches its own exceptions, so finish always runs after it.
        setResult(RESULT_OK);
        saveConfigs(configs);
        finish();
    }

    public void saveAccountAndFinish(Account account) {
        AccountManager.setCurrentAccount(account);
        setResult(RESULT_OK);
        finish();
    }

    private void saveConfigs(SignInConfigs configs) {
        if (configs == null) return;
        try {
            // For a mail_domain of example.com, the key is KEY_CONFIG_SIGNINexample.com, the same
            // prefix ConfigCallback uses with EmailHelper.extractDomain.
            String key = "KEY_CONFIG_SIGNIN" + configs.mail_domain;
            Paper.book().write(key, configs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
