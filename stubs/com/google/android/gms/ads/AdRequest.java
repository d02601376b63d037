/*
 * Stand-in for play-services-ads 17.x (not served): AdRequest and its Builder, without targeting
 * options (none are used).
 */
package com.google.android.gms.ads;

public final class AdRequest {
    /** The ad request was successful, but no ad was returned (the only outcome here). */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
