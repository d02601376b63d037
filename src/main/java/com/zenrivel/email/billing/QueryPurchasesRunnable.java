/*
 * Runnable that queryInventory hands to whenReady, so it runs only once the billing client is
 * connected. It queries in-app purchases, adds subscription purchases when the client supports
 * them, and passes the combined result to handleInventoryResult.
 */
package com.zenrivel.email.billing;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

class QueryPurchasesRunnable implements Runnable {
    final BillingHelper manager;

    QueryPurchasesRunnable(BillingHelper manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        long time = System.currentTimeMillis();
        // The elapsed time of this query is measured and logged.
        Purchase.PurchasesResult purchasesResult = manager.billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        Log.i("BillingManager", "Querying purchases elapsed time: " + (System.currentTimeMillis() - time) + "ms");

        if (manager.areSubscriptionsSupported()) {
            Purchase.PurchasesResult subscriptionResult = manager.billingClient.queryPurchases(BillingClient.SkuType.SUBS);
            if (subscriptionResult.getResponseCode() == BillingClient.BillingResponse.OK) {
                // Subscription purchases are appended into the in-app result's own list, so that
                // one result carries both kinds; if either list is null, no merge happens.
                if (subscriptionResult.getPurchasesList() != null && purchasesResult.getPurchasesList() != null) {
                    purchasesResult.getPurchasesList().addAll(subscriptionResult.getPurchasesList());
                }
            } else {
                Log.e("BillingManager",
                        "Got an error response trying to query subscription purchases");
            }
        } else if (purchasesResult.getResponseCode() == BillingClient.BillingResponse.OK) {
            Log.i("BillingManager", "Skipped subscription purchases query since they are not supported");
        }

        // handleInventoryResult checks only the in-app response code: a failed subscription query
        // still lets the in-app purchases through, but a failed in-app query discards both.
        manager.handleInventoryResult(purchasesResult);
    }
}
