package com.zenrivel.email.util;

import com.google.android.gms.ads.AdRequest;

/**
 * The one ad request every ad view and interstitial loads with.
 */
public class AdConfig {
    /**
     * Built once when the class loads and shared, so every load sends the same request with no
     * extras.
     */
    public static final AdRequest adRequest = new AdRequest.Builder().build();
}
