/*
 * Stand-in for play-services-ads 17.x (not served): AdListener. Only the callbacks the app uses.
 * With the stand-in ads nothing ever loads, so onAdFailedToLoad is the one that is called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
