package com.zenrivel.email.util;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class AdManager {
    private static boolean initialized;

    /**
     * Starts the ads SDK once per process, unless ads are removed by purchase.
     */
    public static void preloadAds(Activity activity) {
        // A purchase recorded after the SDK started does not stop it; loadAdInto checks the
        // purchase again on each load.
        if (initialized || AppUtils.isAppPurchased()) {
            return;
        }
        // Set before initialize, so any later call returns at once, even one made while the first
        // is still running.
        initialized = true;
        MobileAds.initialize(activity.getApplicationContext(), activity.getString(R.string.util_ads_app_id));
    }

    /**
     * A medium-rectangle ad for the empty-list views.
     */
    public static void loadBannerAd(ViewGroup container) {
        // Same call as showNativeAd; both put a medium-rectangle banner into the container.
        AdsUtils.loadAdInto(container, AdSize.MEDIUM_RECTANGLE);
    }

    /**
     * The ad slot of the exit dialog, filled with a medium-rectangle ad.
     */
    public static void showNativeAd(ViewGroup container) {
        AdsUtils.loadAdInto(container, AdSize.MEDIUM_RECTANGLE);
    }
}
