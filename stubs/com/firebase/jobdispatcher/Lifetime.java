/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher, not served): how long a
 * scheduled job lasts. FOREVER jobs are kept by Android's JobScheduler across reboots.
 */
package com.firebase.jobdispatcher;

public final class Lifetime {
    public static final int UNTIL_NEXT_BOOT = 1;
    public static final int FOREVER = 2;

    private Lifetime() {
    }
}
