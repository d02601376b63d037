/*
 * Unlock screen that accepts either a pattern or a passcode and compares it with the secret stored
 * for that lock type. onCreate creates the SetupMessenger, binds the views and registers this
 * activity as the input callback for both views, so every entry reaches checkPasscode. A match
 * stores KEY_APP_IS_UNLOCKED as true and finishes; a mismatch shows a retry message and clears
 * both inputs. The llChange row toggles lockType and swaps which input is visible.
 */
package com.zenrivel.email.ui.secure;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.base.BaseActivity;
import com.zenrivel.email.ui.secure.setup.SetupMessenger;
import app.util.DebugLog;
import app.util.MessageUtils;
import app.util.PreferenceUtils;
import com.zenrivel.lock.themes.custom.IndicatorCallback;
import com.zenrivel.lock.themes.custom.passcode.PasscodeStatusView;
import com.zenrivel.lock.themes.custom.passcode.PasscodeView;
import com.zenrivel.lock.themes.custom.pattern.PatternView;

public class UnlockAppActivity extends BaseActivity implements IndicatorCallback, View.OnClickListener {

    // 0 = pattern, 1 = passcode
    private int lockType = 0;
    private PatternView patternView;
    PasscodeStatusView statusView;
    private PasscodeView passcodeView;
    /**
     * Gives access to the stored secrets through getManager().getSecret.
     */
    private SetupMessenger lockManager;
    private TextView changeTypeText;
    private AppCompatImageView changeTypeIcon;
    private LinearLayout changeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock_pass_code);
        // Created before bindViews, which may read the stored secret.
        lockManager = new SetupMessenger(this);
        bindViews();
        // Must follow bindViews, since the listeners are attached to the views it looks up.
        setupListeners();
    }

    @Override
    protected void onStart() {
        DebugLog.debug("");
        super.onStart();
    }

    @Override
    protected void onStop() {
        DebugLog.debug("");
        super.onStop();
    }

    /**
     * Overridden with an empty body, so the base class's start-time lock check does not run on
     * this activity.
     */
    @Override
    protected void checkLockOnStart() {
    }

    private void setupListeners() {
        passcodeView.addListener(this);
        patternView.setOnPasswordListener(this);
        passcodeView.setOnClickCancelListener(new PasscodeCancelListener(this));
    }


    private void bindViews() {
        changeLayout = (LinearLayout) findViewById(R.id.llChange);

        changeTypeText = (TextView) findViewById(R.id.tv_change_pass_type);
        changeTypeIcon = (AppCompatImageView) findViewById(R.id.img_change_pass_type);
        changeLayout.setOnClickListener(this);
        patternView = (PatternView) findViewById(R.id.pv_pattern_view);
        statusView = (PasscodeStatusView) findViewById(R.id.tv_state_setup_passcode);
        passcodeView = (PasscodeView) findViewById(R.id.pv_passcode_view);
        statusView.setIsSettingUpPassword(true);
        statusView.setupWithPassCodeView(passcodeView);
        passcodeView.setConfirmButtonVisible(true);
        passcodeView.setCancelButtonVisibility(true);
        if (lockType == 1) {
            passcodeView.setVisibility(View.VISIBLE);
            statusView.setVisibility(View.VISIBLE);
            patternView.setVisibility(View.GONE);
            String passCode = lockManager.getManager().getSecret(getContext(), lockType);
            // The passcode length is the number of comma-separated parts in the stored secret,
            // e.g. a secret that splits into four parts gives an input length of 4.
            int maxLength = passCode.split(",").length;
            passcodeView.setMaxLength(maxLength);
            // The switch row names the other lock type, the one a tap will change to.
            changeTypeText.setText(getText(R.string.pattern));
            changeTypeIcon.setImageResource(R.drawable.ic_pattern_svg);
        } else {
            passcodeView.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the status line's space in the layout while the
            // pattern is shown.
            statusView.setVisibility(View.INVISIBLE);
            patternView.setVisibility(View.VISIBLE);
            changeTypeText.setText(getText(R.string.passcode));
            changeTypeIcon.setImageResource(R.drawable.ic_password_svg);
        }
    }

    private void checkPasscode(String password) {
        DebugLog.debug("");
        statusView.setText(getString(R.string.enter_passcode));
        // The same comparison serves both inputs, with lockType choosing which stored secret to
        // check against.
        String storePassword = lockManager.getManager().getSecret(getContext(), lockType);
        if (TextUtils.equals(password, storePassword)) {
            // Inputs are cleared before finishing so no entered value stays in the views.
            passcodeView.clearInput();
            patternView.clear();
            PreferenceUtils.putBoolean(this, "KEY_APP_IS_UNLOCKED",true);
            DebugLog.debug("unlock app done!");
            finish();
        } else {
            MessageUtils.showMessage(this,getString(R.string.please_try_again));
            passcodeView.clearInput();
            patternView.clear();
        }
    }

    @Override
    public void onInput(String password) {
        checkPasscode(password);
    }

    @Override
    public void onLengthChanged(int length) {
    }

    @Override
    public void onClear() {
        // Resets the status view when the input view reports a clear.
        statusView.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK for request code 1024 counts as an unlock, setting the same flag a correct
        // entry sets.
        if (resultCode == RESULT_OK && requestCode == 1024) {
            PreferenceUtils.putBoolean(this,"KEY_APP_IS_UNLOCKED",true);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back never closes this screen; with ENABLE_PASSWORD false the
        // whole task goes to the background instead, and otherwise back does nothing.
        boolean isEnablePwd = PreferenceUtils.getBoolean(this,"ENABLE_PASSWORD",false);
        if (!isEnablePwd) {
            moveTaskToBack(true);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.llChange) {
            // Toggles between the two types and redoes the same view setup as bindViews, reading
            // the passcode secret again to size the input.
            if (lockType == 0) {
                lockType = 1;
                passcodeView.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.VISIBLE);
                patternView.setVisibility(View.GONE);
                String passCode = lockManager.getManager().getSecret(getContext(), lockType);
                int maxLength = passCode.split(",").length;
                passcodeView.setMaxLength(maxLength);
                changeTypeText.setText(getText(R.string.pattern));
                changeTypeIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_pattern_svg));
            } else {
                lockType = 0;
                passcodeView.setVisibility(View.GONE);
                statusView.setVisibility(View.INVISIBLE);
                patternView.setVisibility(View.VISIBLE);
                changeTypeText.setText(getText(R.string.passcode));
                changeTypeIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_password_svg));
            }
        }
    }
}
