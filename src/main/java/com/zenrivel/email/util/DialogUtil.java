package com.zenrivel.email.util;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class DialogUtil {
    private static final String CONSENT_ANSWERED = "ADS_CONSENT_ANSWERED";
    private static final String CONSENT_PERSONALIZED = "ADS_CONSENT_PERSONALIZED";

    /**
     * True while the user has not answered the ads consent question. With onlyWithAds, a
     * purchased app (which shows no ads) never needs it.
     */
    public static boolean needsConsent(Activity activity, boolean onlyWithAds) {
        // A purchase is checked first, so a purchased app skips the dialog without reading
        // preferences.
        if (onlyWithAds && AppUtils.isAppPurchased()) {
            return false;
        }
        // The default is false, so a fresh install needs consent until one of the buttons is
        // pressed.
        return !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(CONSENT_ANSWERED, false);
    }

    /**
     * Asks whether ads may be personalized. The answer (positive = yes) is stored, then the
     * callback gets the button pressed.
     */
    public static void showConsent(Activity activity, MaterialDialog.SingleButtonCallback callback) {
        // The dialog is not cancelable, so it only closes through a button and an answer is always
        // recorded.
        new MaterialDialog.Builder(activity)
                .title(R.string.util_consent_title)
                .content(R.string.util_consent_message)
                .positiveText(R.string.util_consent_yes)
                .negativeText(R.string.util_consent_no)
                .cancelable(false)
                .onAny(new ConsentAnswerCallback(activity, callback))
                .show();
    }

    /**
     * Stores the answer before passing the click on, so the callback already sees needsConsent as
     * false.
     */
    private static class ConsentAnswerCallback implements MaterialDialog.SingleButtonCallback {
        private final Activity activity;
        private final MaterialDialog.SingleButtonCallback callback;

        ConsentAnswerCallback(Activity activity, MaterialDialog.SingleButtonCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onClick(MaterialDialog dialog, DialogAction which) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            // Any button marks the question answered; only the positive button allows personalized
            // ads.
            editor.putBoolean(CONSENT_ANSWERED, true);
            editor.putBoolean(CONSENT_PERSONALIZED, which == DialogAction.POSITIVE);
            // apply writes to disk later, but the in-memory preferences hold the values at once.
            editor.apply();
            // The callback is optional.
            if (callback != null) {
                callback.onClick(dialog, which);
            }
        }
    }

    /**
     * Signs the current account out and starts the app again from its launcher screen, in a new
     * task.
     */
    public static void signOut(Activity activity) {
        // The account is signed out before the restart, so the new task starts signed out.
        AccountManager.signOut(AccountManager.getCurrentAccount());
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // With no launcher intent nothing starts, but this activity still finishes.
        if (intent != null) {
            // CLEAR_TASK together with NEW_TASK drops the old back stack, so no signed-in screen
            // is left behind.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
