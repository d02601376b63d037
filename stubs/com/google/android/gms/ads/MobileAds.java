/*
 * Stand-in for play-services-ads 17.x (not served): SDK start-up. There is nothing to start, as
 * the stand-in ads never load.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}
