package com.zenrivel.email.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class AdsUtils {

    /**
     * Creates the interstitial and starts loading it; the listener hears how that goes.
     */
    public static InterstitialAd createInterstitialAd(Context context, AdListener listener) {
        // The ad is returned while it is still loading; it can be shown only after the listener
        // hears onAdLoaded.
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.util_ads_interstitial_unit_id));
        interstitialAd.setAdListener(listener);
        interstitialAd.loadAd(AdConfig.adRequest);
        return interstitialAd;
    }

    /**
     * The context argument is not used; the ad view is built from the container's own context.
     */
    public static void showBannerAd(Context context, ViewGroup container) {
        loadAdInto(container, AdSize.SMART_BANNER);
    }

    /**
     * Puts a new ad view of the given size into the container and loads it. The container is
     * shown once an ad arrives and hidden when none does; it stays hidden for purchased apps and
     * while offline.
     */
    static void loadAdInto(ViewGroup container, AdSize size) {
        if (container == null) {
            return;
        }
        Context context = container.getContext();
        // Cleared before the checks, so repeated calls never stack ad views and an earlier ad
        // disappears once the app is purchased or goes offline.
        container.removeAllViews();
        if (AppUtils.isAppPurchased() || !NetworkUtils.isNetworkAvailable(context)) {
            container.setVisibility(View.GONE);
            return;
        }
        AdView adView = new AdView(context);
        adView.setAdSize(size);
        adView.setAdUnitId(context.getString(R.string.util_ads_banner_unit_id));
        // Only this listener makes the container visible; until an ad arrives, the container keeps
        // whatever visibility it had.
        adView.setAdListener(new ContainerAdListener(container));
        container.addView(adView);
        adView.loadAd(AdConfig.adRequest);
    }

    private static class ContainerAdListener extends AdListener {
        private final ViewGroup container;

        ContainerAdListener(ViewGroup container) {
            this.container = container;
        }

        @Override
        public void onAdLoaded() {
            container.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // The failed ad view is removed as well, so a later load starts from an empty
            // container.
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }
}
