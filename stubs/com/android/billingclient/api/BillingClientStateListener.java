/*
 * Stand-in for Play Billing Library 1.x (not served): told when the client has connected.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
