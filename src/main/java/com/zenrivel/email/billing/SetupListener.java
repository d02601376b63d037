/*
 * BillingClientStateListener passed to startConnection. When setup succeeds, it marks the helper
 * connected and runs the pending action. A service disconnect clears connected, so the next
 * whenReady call reconnects first.
 */
package com.zenrivel.email.billing;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;

class SetupListener implements BillingClientStateListener {
    final BillingHelper manager;
    final Runnable finished;

    SetupListener(BillingHelper manager, Runnable finished) {
        this.manager = manager;
        this.finished = finished;
    }


    @Override
    public void onBillingSetupFinished(int resultCode) {
        Log.d("BillingManager", "Setup finished. Response code: " + resultCode);

        if (resultCode == BillingClient.BillingResponse.OK) {
            manager.connected = true;
            // With a non-OK code the pending action never runs, so that request is dropped.
            if (finished != null) {
                finished.run();
            }
        }
        // The code is stored for every outcome, after the action has already run on OK.
        manager.responseCode = resultCode;
    }

    @Override
    public void onBillingServiceDisconnected() {
        manager.connected = false;
    }
}
