/*
 * Runnable used as the success action of the first connection: it tells the listener that billing
 * is ready, then queries purchases.
 */
package com.zenrivel.email.billing;

import android.util.Log;

class SetupRunnable implements Runnable {
    final BillingHelper manager;

    SetupRunnable(BillingHelper manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.listener.onBillingReady();
        // Notifying the listener that billing client is ready
        Log.d("BillingManager", "Setup successful. Querying inventory.");

        // connected is already true when this runs, so whenReady executes the query at once.
        manager.queryInventory();
    }
}
