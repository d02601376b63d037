/*
 * Runs the pattern setup screen. Each pattern drawn on the PatternView goes through onInput to a
 * PatternSetupPresenter, and the fragment shows the result the presenter reports back through
 * showNotAcceptable, showDrawAgain, showNotMatched or onPatternSaved. onCreateView creates the
 * presenter from the saved bundle and attaches to it before bindViews, because bindViews reads the
 * presenter's state. After a first pattern is accepted, a back press asks for confirmation instead
 * of leaving.
 */
package com.zenrivel.email.ui.secure.setup.pattern;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.secure.setup.BackPressHandler;
import com.zenrivel.email.ui.secure.setup.SetupPasswordActivity;
import com.zenrivel.lock.themes.custom.IndicatorCallback;
import com.zenrivel.lock.themes.custom.pattern.PatternView;

import app.util.PreferenceUtils;

public class PatternSetupFragment extends Fragment implements IndicatorCallback, PatternSetupView, BackPressHandler {
    /**
     * Cast to SetupPasswordActivity in several methods, so the fragment only works inside that
     * activity; ResetConfirmListener reads it too.
     */
    Context context;
    private LinearLayout changeTypeLayout;
    private MaterialDialog dialog;
    private PatternView patternView;
    private PatternSetupPresenter presenter;
    private View rootView;
    private TextView statusText;
    /**
     * Set in onResume and read by PatternTypeClickListener, so it stays null until the first
     * resume.
     */
    SetupPasswordActivity activity;
    /**
     * Set true by showDrawAgain, either after a first valid pattern or when state 2 is restored.
     */
    private boolean patternDrawn = false;

    private void bindListeners() {
        this.patternView.setOnPasswordListener(this);
    }

    private void bindViews() {
        this.patternView = (PatternView) this.rootView.findViewById(R.id.pv_setup_pattern);
        this.statusText = (TextView) this.rootView.findViewById(R.id.tv_state_setup_pattern);
        this.changeTypeLayout = (LinearLayout) this.rootView.findViewById(R.id.layout_change_pass_type);
        this.changeTypeLayout.setOnClickListener(new PatternTypeClickListener(this));
        // The change-type link shows unless IS_PASSCODE is true; a missing value counts as false.
        if (!PreferenceUtils.getBoolean(this.context, "IS_PASSCODE", false)) {
            this.changeTypeLayout.setVisibility(View.VISIBLE);
        } else {
            this.changeTypeLayout.setVisibility(View.GONE);
        }
        // State 2 means a first pattern was captured before recreation, so this restores the
        // second-draw prompt and patternDrawn.
        if (this.presenter.state == 2) {
            showDrawAgain();
        }
    }

    private void showResetDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this.context);
        builder.content(this.context.getString(R.string.msg_confirm_state_setup_pass));
        builder.negativeText(this.context.getString(R.string.cancel));
        builder.positiveText(this.context.getString(R.string.ok));
        builder.onPositive(new ResetConfirmListener(this));
        this.dialog = builder.build();
        this.dialog.show();
    }

    @Override // android.support.v4.app.Fragment
    public void onDestroy() {
        this.presenter.detachView();
        super.onDestroy();
    }

    @Override // android.support.v4.app.Fragment
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        this.presenter.saveState(bundle);
    }

    @Override
    public void onClear() {
        this.statusText.setText("");
    }

    @Override
    public void onLengthChanged(int i) {
    }

    @Override // android.support.v4.app.Fragment
    public void onResume() {
        ((SetupPasswordActivity) this.context).onItemClick((BackPressHandler) this);
        super.onResume();
        // Cached for PatternTypeClickListener; the call above re-registers this fragment as the
        // back-press handler on every resume.
        this.activity = (SetupPasswordActivity) getActivity();
    }

    @Override // com.zenrivel.email.ui.secure.setup.pattern.PatternSetupView
    public void onPatternSaved(String str) {
        this.patternView.clear();
        this.presenter.savePassword(str);
        ((SetupPasswordActivity) this.context).goToStep(2, false);
    }

    @Override // com.zenrivel.email.ui.secure.setup.pattern.PatternSetupView
    public void showNotMatched() {
        // The presenter stays in state 2, so the next drawing is compared with the same first
        // pattern.
        this.statusText.setText(getText(R.string.pattern_not_matched));
        this.patternView.clear();
    }

    @Override // com.zenrivel.email.ui.secure.setup.pattern.PatternSetupView
    public void showNotAcceptable() {
        // Reported for patterns of fewer than four cells; the presenter's state is unchanged.
        this.statusText.setText(getText(R.string.warning_pattern_not_acceptable));
        this.patternView.clear();
    }

    @Override // com.zenrivel.email.ui.secure.setup.pattern.PatternSetupView
    public void showDrawAgain() {
        this.patternDrawn = true;
        this.statusText.setText(getText(R.string.draw_pattern_again));
        this.patternView.clear();
    }

    @Override
    public boolean handleBackPress() {
        if (!this.patternDrawn) {
            return false;
        }
        showResetDialog();
        return true;
    }

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_setup_pattern, viewGroup, false);
        this.context = getContext();
        // A null bundle on first creation leaves the presenter at state 1.
        this.presenter = new PatternSetupPresenter(this.context, bundle);
        this.presenter.attachView(this);
        ((SetupPasswordActivity) this.context).onItemClick((BackPressHandler) this);
        bindViews();
        bindListeners();
        return this.rootView;
    }

    @Override
    public void onInput(String str) {
        this.presenter.onPatternEntered(str);
    }
}
