/*
 * Base for screens that applies the chosen theme, guards the app with a password unlock screen,
 * hides the soft keyboard after taps outside a focused text field, and follows connectivity. Lock
 * state is the appLocked field plus the shared KEY_APP_IS_UNLOCKED preference: onCreate and,
 * conditionally, onStop set appLocked, and onStart opens UnlockAppActivity when appLocked is set,
 * the preference is false and ENABLE_PASSWORD is on. Every activity-launching helper and the back
 * press set the preference true first, so the next screen's onStart consumes it, writes false and
 * skips the prompt. onResume and onPause register and unregister the network receiver as a pair,
 * and a reconnect starts a mail connection check through UnlockCheckCallback.
 */
package com.zenrivel.email.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.util.DebugLog;
import app.util.PreferenceUtils;

import com.zenrivel.email.b.a.JavaMailClient;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.util.AdManager;
import com.zenrivel.email.util.AppUtils;
import com.zenrivel.email.util.NetworkChangeReceiver;
import com.zenrivel.email.util.NetworkUtils;
import com.zenrivel.email.ui.theme.ThemeManager;
import com.zenrivel.email.data.entity.ThemeObj;
import com.zenrivel.email.ui.secure.UnlockAppActivity;
import com.zenrivel.email.ui.secure.setup.SetupPasswordActivity;
import com.zenrivel.email.ui.splash.SplashActivity;

public abstract class BaseActivity extends AppCompatActivity implements BaseView, NetworkChangeReceiver.NetworkStateListener {
    public final String tag = getClass().getSimpleName();
    public ThemeObj theme;
    public AlertDialog compatDelegate;
    /**
     * Receives unlock and account events from UnlockCheckCallback and AccountCallback; it is set
     * only through onItemClick and may stay null, which those callbacks check before each call.
     */
    BaseActivity.ActivityListener listener;
    IntentFilter connectivityFilter;
    protected Snackbar snackbar;
    /**
     * Read by onStop to skip locking; set false when onStart consumes the unlock preference, and
     * otherwise changed only through setInForeground.
     */
    private boolean inForeground;
    /**
     * True from onCreate until checkLockOnStart calls unlockApp, and set again by onStop when the
     * screen leaves without being marked in foreground.
     */
    private boolean appLocked;
    private boolean hideKeyboardOnTouchOutside = true;
    private NetworkChangeReceiver networkReceiver;
    /**
     * Connectivity from the previous notification, starting false, so only a switch from
     * disconnected to connected can start the mail check.
     */
    private boolean connected = false;
    /**
     * When false, checkLockOnStart does nothing, so the screen neither prompts nor consumes the
     * unlock preference.
     */
    protected boolean passwordCheckEnabled = true;

    @Override
    public Context getContext() {
        return this;
    }

    private void lockApp() {
        DebugLog.debug("lockApp");
        appLocked = true;
    }

    protected void applyTheme() {
        int style = ThemeManager.getSelectedTheme().getIdStyle();
        setTheme(style);

    }

    /**
     * Example: password on, preference false, and appLocked true from onCreate make
     * shouldShowUnlock true; a non-special screen starts UnlockAppActivity, and unlockApp clears
     * appLocked so later starts skip the prompt until onStop locks again. Had the preference been
     * true, this start would consume it by writing false.
     */
    protected void checkLockOnStart() {
        if (passwordCheckEnabled) {
            boolean passwordEnabled = PreferenceUtils.getBoolean(this, "ENABLE_PASSWORD", false);
            if (shouldShowUnlock()) {
                if (passwordEnabled && !isSpecialActivity()) {
                    DebugLog.debug("start pass screen");
                    startActivity(new Intent(this, UnlockAppActivity.class));
                }
                // Runs even for special screens that showed nothing, so they also leave this start
                // unlocked.
                unlockApp();
            } else {
                DebugLog.debug("clear session unlock");
                PreferenceUtils.putBoolean(this, "KEY_APP_IS_UNLOCKED", false);
                setInForeground(false);
            }
        }
    }

    public void dismissSnackbar() {
        if (snackbar != null) snackbar.dismiss();
    }

    public boolean isInForeground() {
        return inForeground;
    }

    protected boolean isOnline() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    /**
     * Unlock, password setup and splash screens never open the unlock screen themselves and are
     * not relocked by onStop.
     */
    protected boolean isSpecialActivity() {
        boolean result = false;
        result = (this instanceof UnlockAppActivity || this instanceof SetupPasswordActivity ||
                this instanceof SplashActivity);
        DebugLog.debug("isSpecialActivity : " + result);
        return result;
    }

    /**
     * The value read into sessionOut is the one-shot KEY_APP_IS_UNLOCKED preference; the prompt is
     * due only when it is false, appLocked is set and the password is enabled.
     */
    public boolean shouldShowUnlock() {
        boolean sessionOut = PreferenceUtils.getBoolean(getContext(), "KEY_APP_IS_UNLOCKED", false);
        boolean passwordEnabled = PreferenceUtils.getBoolean(this, "ENABLE_PASSWORD", false);
        return appLocked && !sessionOut && passwordEnabled;
    }

    public void unlockApp() {
        DebugLog.debug("unLockApp");
        appLocked = false;
    }

    public void replaceFragment(int containerView, Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.replace(containerView, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Sets the unlock preference before starting, so the target's onStart takes it as a pass and
     * skips the prompt.
     */
    public void launchIntent(Intent intent) {
        PreferenceUtils.putBoolean(this, "KEY_APP_IS_UNLOCKED", true);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void launchIntentNoAnim(Intent intent) {
        PreferenceUtils.putBoolean(this, "KEY_APP_IS_UNLOCKED", true);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Dispatches first, then, if an EditText had focus before the event, tests whether an
     * ACTION_UP fell outside the view focused afterwards. Any exception, including no focused view
     * at that point, makes it return false.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            View v = getCurrentFocus();
            boolean ret = super.dispatchTouchEvent(ev);

            if (v instanceof EditText && hideKeyboardOnTouchOutside) {
                View w = getCurrentFocus();
                int scrcoords[] = new int[2];
                w.getLocationOnScreen(scrcoords);
                // Maps the raw screen point into the parent's coordinates: with the view at screen
                // x 100, left 20 and a touch at raw x 50, x is 50 + 20 - 100 = -30, which is left
                // of 20, so the touch counts as outside.
                float x = ev.getRawX() + w.getLeft() - scrcoords[0];
                float y = ev.getRawY() + w.getTop() - scrcoords[1];
                if (ev.getAction() == MotionEvent.ACTION_UP && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())) {
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Failures while hiding the keyboard are ignored, so the dispatch result
                        // is still returned.
                        imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {

                    }
                }
            }

            return ret;
        } catch (Exception e) {
            return false;
        }
    }

    protected void showToastRes(int id) {
        showToast(getString(id));
    }

    protected void showToast(String msg) {
        AppUtils.showShortToast(getApplicationContext(), msg);
    }

    /**
     * Marks the unlock preference so the screen returned to skips the prompt in its onStart.
     */
    @Override
    public void onBackPressed() {
        PreferenceUtils.putBoolean(this, "KEY_APP_IS_UNLOCKED", true);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTheme();
        // Each new screen starts locked, so its first onStart checks whether to prompt.
        appLocked = true;
        AdManager.preloadAds(this);
        connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkChangeReceiver(NetworkUtils.getConnectivityManager());
    }

    @Override
    protected void onDestroy() {
        AppUtils.dismissProgress();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        com.zenrivel.email.util.DebugLog.error("BaseActivity onLowMemory : finishAffinity");
        finishAffinity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes onResume's registration; the listener slot is static and is cleared for all
        // screens.
        NetworkChangeReceiver.clearListener();
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AccountManager.signInIfExpired();
        registerReceiver(networkReceiver, connectivityFilter);
        NetworkChangeReceiver.setListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        checkLockOnStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A screen marked in foreground, or a special screen, is not locked when it stops.
        if (!isInForeground() && !isSpecialActivity()) {
            lockApp();
        }
    }

    public void addFragment(int containerView, Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.add(containerView, fragment);
        fragmentTransaction.commit();
    }

    public void setInForeground(boolean inForeground) {
        this.inForeground = inForeground;
    }

    public void onItemClick(BaseActivity.ActivityListener listener) {
        this.listener = listener;
    }

    public void onUnlocked() {

    }

    /**
     * Sets the unlock preference like the other launch helpers but keeps the default transition.
     */
    public void launchActivityNoAnim(Class<? extends Activity> clazz) {
        Intent intent = new Intent(this, clazz);
        PreferenceUtils.putBoolean(this, "KEY_APP_IS_UNLOCKED", true);
        startActivity(intent);
    }

    public void openActivity(Class<? extends Activity> clazz) {
        PreferenceUtils.putBoolean(this, "KEY_APP_IS_UNLOCKED", true);
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void launchActivityForResult(Class<? extends Activity> clazz, int requestCode) {
        PreferenceUtils.putBoolean(this, "KEY_APP_IS_UNLOCKED", true);
        Intent intent = new Intent(this, clazz);
        startActivityForResult(intent, requestCode);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onNetworkStateChanged(boolean isConnected, boolean changed) {
        // Checks the connection only on a switch from disconnected to connected while
        // isConnected differs from changed.
        if (isConnected && !connected && isConnected != changed) {
            // The result goes to UnlockCheckCallback, which registers settings on true, or asks
            // the listener for unlock and signs in again on false.
            JavaMailClient.getInstance().checkConnected(new UnlockCheckCallback(this));
        }
        // The subclass hooks run on every notification, not only when the state changes.
        if (isConnected) onConnected();
        else onDisconnected();
        connected = isConnected;
    }


    protected void onConnected() {

    }

    protected void onDisconnected() {

    }

    public interface ActivityListener {
        void onUnlockRequired();

        void onAccountLoaded();

        void onAccountError();
    }
}
