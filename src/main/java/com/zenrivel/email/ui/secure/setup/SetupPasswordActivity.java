/*
 * Hosts the lock setup flow: it shows a pattern or passcode setup fragment in one container and
 * finishes only once both have been saved. restoreState picks the starting lock type and step,
 * goToStep decides what to show, and selectLockType swaps fragments through replaceFragment. The
 * passcode fragment reports completion by calling goToStep(2, false). The IS_PATTERN and
 * IS_PASSCODE preference flags record which parts are done. Back presses go first to the fragment
 * registered through onItemClick.
 */
package com.zenrivel.email.ui.secure.setup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import app.util.DebugLog;
import app.util.MessageUtils;
import app.util.PreferenceUtils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.base.BaseActivity;
import com.zenrivel.email.ui.secure.setup.passcode.PasscodeSetupFragment;
import com.zenrivel.email.ui.secure.setup.pattern.PatternSetupFragment;

public class SetupPasswordActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout container;

    /**
     * Set by the visible fragment in its onResume through onItemClick, and asked first on every
     * back press.
     */
    private BackPressHandler backPressHandler;

    /**
     * 0 and 1 re-show the current lock type; 2 means the current lock type has just been saved.
     */
    private int currentStep = 0;

    /**
     * Holds PATTERN or PASSCODE; restoreState overwrites this initial value before any fragment is
     * shown.
     */
    private int lockType = PASSCODE;

    private Context context;

    /**
     * Popping entry 0 inclusively removes it and every entry above it, so the whole back stack is
     * cleared.
     */
    private void popFirstBackStackEntry() {
        FragmentManager manager = getSupportFragmentManager();

        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack(manager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Called from PasscodeSetupFragment.onResume, so the fragment on screen handles back presses.
     */
    public void onItemClick(BackPressHandler handler) {
        backPressHandler = handler;
    }

    private static final int PATTERN = 0;

    private static final int PASSCODE = 1;

    /**
     * selectedType true means the activity is being recreated, so the fragment restored by the
     * FragmentManager is kept instead of adding a new one.
     */
    public void goToStep(int step, boolean selectedType) {
        currentStep = step;

        switch (currentStep) {
            case 0:
                selectLockType(lockType, selectedType);
                break;

            case 1:
                selectLockType(lockType, selectedType);
                break;

            case 2:
                // Setup is done once both a pattern and a passcode have been saved
                boolean setupFinished = false;

                // Example: if the pattern is saved first while IS_PASSCODE is false, the flow
                // resets to step 0 and shows the passcode fragment; when that later reaches step
                // 2, IS_PATTERN is already true, so setup finishes.
                if (lockType == PATTERN) {
                    PreferenceUtils.putBoolean(context, "IS_PATTERN", true);
                    if (PreferenceUtils.getBoolean(context, "IS_PASSCODE", false)) {
                        setupFinished = true;
                    } else {
                        currentStep = 0;
                        selectLockType(PASSCODE, false);
                    }
                } else {
                    PreferenceUtils.putBoolean(context, "IS_PASSCODE", true);
                    if (PreferenceUtils.getBoolean(context, "IS_PATTERN", false)) {
                        setupFinished = true;
                    } else {
                        currentStep = 0;
                        selectLockType(PATTERN, false);
                    }
                }

                // Marks the app unlocked and password protection enabled, then returns RESULT_OK
                // to the caller.
                if (setupFinished) {
                    PreferenceUtils.putBoolean(context, "KEY_APP_IS_UNLOCKED", true);
                    PreferenceUtils.putBoolean(getContext(), "ENABLE_PASSWORD", true);
                    MessageUtils.showMessage(context, context.getString(R.string.msg_setup_successful));
                    setResult(Activity.RESULT_OK);
                    finish();
                }

                break;
        }


    }

    @Override
    public void onBackPressed() {
        // Default back handling runs only when the fragment declines the press; the passcode
        // fragment declines unless it is confirming.
        if (!backPressHandler.handleBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        // context must be set before restoreState, because goToStep reads and writes preferences
        // through it.
        context = getContext();
        restoreState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in restoreState.
        outState.putInt("current_lock_type", lockType);
        outState.putInt("current_step", currentStep);
        super.onSaveInstanceState(outState);
        DebugLog.debug("");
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
     * A fresh start always begins with the pattern fragment at step 0; after recreation the saved
     * type and step are reused and no new fragment is added.
     */
    private void restoreState(Bundle savedInstanceState) {
        DebugLog.debug("");
        boolean userInteracted = false;
        if (savedInstanceState == null) {
            lockType = PATTERN;
            currentStep = 0;
        } else {
            userInteracted = true;
            lockType = savedInstanceState.getInt("current_lock_type", PATTERN);
            currentStep = savedInstanceState.getInt("current_step", 0);
        }

        container = (FrameLayout) findViewById(R.id.fr_container_setup);
        goToStep(currentStep, userInteracted);
    }

    /**
     * The type is recorded even when restoring, so a later step 2 sets the right flag.
     */
    public void selectLockType(int lockType, boolean restoringState) {
        this.lockType = lockType;

        if (this.lockType == PASSCODE) {
            if (!restoringState) {
                replaceFragment(new PasscodeSetupFragment(), false);
            }
        } else {
            if (!restoringState) {
                replaceFragment(new PatternSetupFragment(), false);
            }
        }
    }

    /**
     * With clearPrevious true the old fragment stays reachable through Back; with false, which
     * every call here passes, the back stack is emptied instead.
     */
    public void replaceFragment(Fragment next, boolean clearPrevious) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fr_container_setup, next);


        if (clearPrevious) {
            transaction.addToBackStack((String) null);
        } else {
            popFirstBackStackEntry();
        }

        transaction.commit();
    }
}
