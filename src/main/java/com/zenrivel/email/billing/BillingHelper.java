package com.zenrivel.email.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles all the interactions with Play Store (via Billing library), maintains connection to
 * it through BillingClient and caches temporary states/data if needed
 */
public class BillingHelper implements PurchasesUpdatedListener {


    // Setup response code, -1 until the first setup has finished
    int responseCode = -1;

    // Whether the billing client is connected
    boolean connected;

    /**
     * Held for the helper's lifetime because launchBillingFlow needs it.
     */
    private final Activity activity;

    BillingClient billingClient;

    private final List<Purchase> purchases = new ArrayList<>();

    final BillingListener listener;

    /**
     * Listener notified when billing setup is done and when the purchases list was updated
     */
    public interface BillingListener {
        void onBillingReady();

        void onPurchasesUpdated(List<Purchase> purchases);
    }


    /**
     * Create and initialize BillingHelper which talks to BillingLibrary
     *
     * @param activity Activity used to create the client and launch the purchase flow
     * @param listener receives setup and purchase updates
     */
    public BillingHelper(Activity activity, BillingListener listener) {
        Log.d("BillingManager", "Creating Billing client.");
        this.activity = activity;
        this.listener = listener;
        // This helper is its own PurchasesUpdatedListener, so results of the purchase flow and of
        // queries both arrive in onPurchasesUpdated.
        BillingClient.Builder builder = BillingClient.newBuilder(this.activity);
        builder.setListener(this);
        billingClient = builder.build();

        Log.d("BillingManager", "Starting setup.");

        // Start setup. This is asynchronous and the specified listener will be called
        // once setup completes.
        // It also starts to report all the new purchases through onPurchasesUpdated() callback.
        startConnection(new SetupRunnable(this));
    }


    /**
     * Handle a result from querying of purchases and report an updated list to the listener
     */
    void handleInventoryResult(Purchase.PurchasesResult purchasesResult) {
        // A bad response leaves the cached purchases untouched and the listener is not called.
        if (billingClient == null ||
                purchasesResult.getResponseCode() != BillingClient.BillingResponse.OK) {
            Log.w("BillingManager", "Billing client was null or result code ("
                    + purchasesResult.getResponseCode() + ") was bad - quitting");

            return;
        }
        Log.d("BillingManager", "Query inventory was successful.");
        // Cleared first so a query result replaces the cached list; updates from the purchase flow
        // only append.
        purchases.clear();
        // Uses the same path as a live update, so the listener is told even when the list is
        // empty.
        onPurchasesUpdated(BillingClient.BillingResponse.OK, purchasesResult.getPurchasesList());
    }

    public void queryInventory() {
        // Runs at once when connected, otherwise the query is handed to a new connection attempt.
        whenReady(new QueryPurchasesRunnable(this));
    }


    /**
     * Checks if subscriptions are supported for current client
     * <p>Note: This method does not automatically retry for RESULT_SERVICE_DISCONNECTED.
     */
    public boolean areSubscriptionsSupported() {
        int responseCode = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        if (responseCode != BillingClient.BillingResponse.OK) {
            Log.w("BillingManager", "areSubscriptionsSupported() got an error response: "
                    + responseCode);
        }
        // Only OK counts as supported; any other code gives false.
        return responseCode == BillingClient.BillingResponse.OK;
    }


    private void whenReady(Runnable executeOnSuccess) {
        if (connected) {
            executeOnSuccess.run();
        } else {
            // If billing service was disconnected, we try to reconnect 1 time.
            startConnection(executeOnSuccess);
        }
    }


    public void startConnection(Runnable executeOnSuccess) {
        billingClient.startConnection(new SetupListener(this, executeOnSuccess));
    }


    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        if (responseCode == BillingClient.BillingResponse.OK) {
            // Nothing is de-duplicated, so a purchase reported twice appears twice in the list.
            for (Purchase purchase : purchases) {
                addPurchase(purchase);
            }
            // The listener always gets the whole cached list, not only the purchases of this
            // update.
            listener.onPurchasesUpdated(this.purchases);
        } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
            Log.i("BillingManager", "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
        } else {
            Log.w("BillingManager", "onPurchasesUpdated() got unknown resultCode: " + responseCode);
        }
    }


    private void addPurchase(Purchase purchase) {
        Log.d("BillingManager", "Got a verified purchase: " + purchase);

        purchases.add(purchase);


    }


    /**
     * Only in-app products; no connection check is made here, and the result arrives through
     * onPurchasesUpdated.
     */
    public void launchPurchase(String productId) {
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        builder.setSku(productId);
        builder.setType(BillingClient.SkuType.INAPP);
        BillingFlowParams flowParams = builder.build();
        billingClient.launchBillingFlow(activity, flowParams);
    }


}
