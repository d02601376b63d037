/*
 * Screen for choosing a passcode: the user types it once, then again to confirm, and a match saves
 * it and hands control back to SetupPasswordActivity. Entries from PasscodeView arrive in onInput
 * and go to PasscodeSetupPresenter. They come back as one of the PasscodeSetupView callbacks,
 * which update the status text and input limits. The presenter's state and first entry survive
 * recreation through the fragment's saved instance state, and setupViews re-applies the
 * confirmation screen when needed. While confirming, Back opens a dialog handled by
 * ConfirmDialogListener instead of leaving.
 */
package com.zenrivel.email.ui.secure.setup.passcode;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.secure.setup.BackPressHandler;
import com.zenrivel.email.ui.secure.setup.SetupPasswordActivity;
import com.zenrivel.lock.themes.custom.IndicatorCallback;
import com.zenrivel.lock.themes.custom.passcode.PasscodeStatusView;
import com.zenrivel.lock.themes.custom.passcode.PasscodeView;
import app.util.PreferenceUtils;

public class PasscodeSetupFragment extends Fragment implements IndicatorCallback, PasscodeSetupView, BackPressHandler {

    private PasscodeSetupPresenter presenter;
    
    /**
     * Set in onResume; ChangePassTypeListener reads it to switch to pattern setup.
     */
    SetupPasswordActivity activity;
    
    private View rootView;
    
    private PasscodeView passcodeView;

    /**
     * Package-visible so PasscodeCancelListener can reset its text.
     */
    PasscodeStatusView statusView;

    /**
     * Set in onCreateView and also read by ConfirmDialogListener.
     */
    Context context;

    /**
     * Becomes true after the first valid entry and makes handleBackPress show the confirm dialog.
     */
    private boolean confirming = false;
    
    private MaterialDialog confirmDialog;

    /**
     * Must run after setupViews, which assigns passcodeView.
     */
    private void bindListeners() {
        passcodeView.addListener(this);
        passcodeView.setOnClickCancelListener(new PasscodeCancelListener(this));
    }

    private void setupViews() {
        statusView = (PasscodeStatusView) rootView.findViewById(R.id.tv_state_setup_passcode);
        statusView.setText(getString(R.string.enter_passcode) + "\n" + getString(R.string.passcode_4_12_digits));

        passcodeView = (PasscodeView) rootView.findViewById(R.id.pv_setup_passcode);
        View passType = rootView.findViewById(R.id.layout_change_pass_type);

        // If the pattern is already saved, only the passcode remains, so the option to switch lock
        // type is hidden.
        if (PreferenceUtils.getBoolean(context, "IS_PATTERN", false)) {
            passType.setVisibility(View.GONE);
        } else {
            passType.setVisibility(View.VISIBLE);
        }

        rootView.findViewById(R.id.layout_change_pass_type).setOnClickListener(new ChangePassTypeListener(this));
        passcodeView.setConfirmButtonVisible(true);
        statusView.setIsSettingUpPassword(true);
        statusView.setupWithPassCodeView(passcodeView);

        // After recreation the presenter may still hold the first entry; re-entering confirmation
        // mode restores the prompt, the max length and the confirming flag.
        if (presenter.state == PasscodeSetupPresenter.WAITING_FOR_CONFIRMATION) {
            onFirstPasscodeEntered(presenter.typedPassword);
        }
    }

    @Override
    public void onLengthChanged(int length) {

    }

    private void showConfirmDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.content(context.getString(R.string.msg_confirm_state_setup_pass));

        builder.negativeText(context.getString(R.string.cancel));
        builder.positiveText(context.getString(R.string.ok));

        builder.onPositive(new ConfirmDialogListener(this));

        confirmDialog = builder.build();
        confirmDialog.show();
    }

    @Override
    public void onDestroy() {
        // Detached so the presenter stops calling back into this destroyed view.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Written into the fragment's own bundle, which returns as savedInstanceState in
        // onCreateView and seeds the new presenter.
        presenter.saveState(savedInstanceState);
    }

    @Override
    public void onClear() {
        statusView.clear();
    }

    /**
     * Each time the fragment becomes visible it registers as the activity's back press handler and
     * stores the activity for ChangePassTypeListener.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((SetupPasswordActivity) context).onItemClick(this);
        activity = (SetupPasswordActivity) getActivity();
    }

    @Override
    public void onPasscodeRestarted() {
        passcodeView.clearInput();
        statusView.setText(getString(R.string.enter_passcode) + "\n" + getString(R.string.passcode_4_12_digits));
    }

    @Override
    public void onFirstPasscodeEntered(String typedPassword) {
        statusView.setText(getText(R.string.enter_passcode_again));
        // Entries are comma-separated digits, so "1,2,3,4,5" gives 5 and the confirmation input is
        // capped at five digits.
        int length = typedPassword.split(",").length;
        passcodeView.clearInput();
        confirming = true;
        passcodeView.setMaxLength(length);
    }

    @Override
    public void onInput(String input) {
        // The input is cleared at once; the presenter then calls back with a restart, first entry,
        // match or mismatch.
        passcodeView.clearInput();
        presenter.onPasswordInput(input);
    }

    @Override
    public void onPasscodeMismatch() {
        statusView.setText(getText(R.string.passcode_not_match));
        // The max length is saved and reapplied around clearInput, so the confirmation keeps the
        // first entry's length.
        int prevMax = passcodeView.getMaxLength();
        passcodeView.clearInput();
        passcodeView.setMaxLength(prevMax);
    }

    @Override
    public void onPasscodeConfirmed(String typedPassword) {
        // Saved before goToStep(2), which may finish the activity or switch to pattern setup.
        presenter.savePasscode(typedPassword);
        ((SetupPasswordActivity) context).goToStep(2, false);
    }

    @Override
    public boolean handleBackPress() {
        // Before the first valid entry, returning false lets the activity handle Back normally.
        if (confirming) {
            showConfirmDialog();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context is set before the presenter and setupViews use it, and the presenter is attached
        // before setupViews reads its state; bindListeners comes last because it needs
        // passcodeView.
        rootView = inflater.inflate(R.layout.fragment_setup_pass_code, container, false);
        context = getContext();
        presenter = new PasscodeSetupPresenter(context, savedInstanceState);
        presenter.attachView(this);
        setupViews();
        bindListeners();
        return rootView;
    }
}
