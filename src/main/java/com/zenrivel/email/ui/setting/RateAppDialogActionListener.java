package com.zenrivel.email.ui.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.util.PreferenceUtils;

import io.paperdb.Paper;

/**
 * Acts on the rating: four or five stars open the app's store page (the Play Store app, else the
 * web page); fewer stars open a feedback mail to support instead. No stars does nothing.
 */
class RateAppDialogActionListener implements RateAppDialog.Listener {
    final SettingsActivity activity;

    RateAppDialogActionListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRate(int stars) {
        // Zero or negative stars fail both checks below, so nothing is written and nothing opens.
        if (stars > 0) {
            // A given rating is kept as the rate prompt's never-show-again choice (MainActivity.onBackPressed).
            Paper.book().write("NEVER_SHOW_AGAIN_LIB_RATE", true);
        }
        if (stars >= 4) {
            // Cleared before leaving for the store, so returning puts the app back behind its lock.
            PreferenceUtils.putBoolean(activity, "KEY_APP_IS_UNLOCKED", false);
            String packageName = activity.getPackageName();
            // The market scheme is handled only by an installed store app; without one,
            // startActivity throws ActivityNotFoundException and the web page opens instead.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException unused) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        } else if (stars > 0) {
            // One to three stars; the count goes along as text, e.g. 2 stars gives "2/5".
            SettingsActivity.sendEmail(activity, "support@vendor.example", stars + "/5");
        }
    }
}
