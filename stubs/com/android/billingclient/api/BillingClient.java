/*
 * Stand-in for Play Billing Library 1.x (com.android.billingclient.api; only 4.x and later are
 * served, with another API): the billing client. There is no Play Store here, so the store answers
 * unpaid: it connects at once, owns no purchases and cannot sell (launchBillingFlow reports
 * BILLING_UNAVAILABLE). Only a test may give the store a purchase, through addPurchaseForTest;
 * such a purchase is then owned (queryPurchases) and a purchase flow for its SKU succeeds.
 * Only the members the app uses.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Setup never fails here and onBillingServiceDisconnected is never called, unlike the library,
 * which binds to the Play Store service.
 */
public class BillingClient {

    public interface BillingResponse {
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }

    /** The purchases the store owns, by SKU type; empty unless a test added some. */
    private static final Map<String, List<Purchase>> ownedPurchases = new HashMap<>();

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here; the library keeps it to reach the Play Store.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** For tests only: the store owns this purchase of the given SKU type from now on. */
    public static void addPurchaseForTest(String skuType, Purchase purchase) {
        synchronized (ownedPurchases) {
            List<Purchase> list = ownedPurchases.get(skuType);
            if (list == null) {
                list = new ArrayList<>();
                ownedPurchases.put(skuType, list);
            }
            list.add(purchase);
        }
    }

    /** For tests only: the store owns nothing again. */
    public static void clearPurchasesForTest() {
        synchronized (ownedPurchases) {
            ownedPurchases.clear();
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        mainHandler.post(() -> stateListener.onBillingSetupFinished(BillingResponse.OK));
    }

    public int isFeatureSupported(String feature) {
        if (!ready) {
            return BillingResponse.SERVICE_DISCONNECTED;
        }
        return FeatureType.SUBSCRIPTIONS.equals(feature) ? BillingResponse.OK : BillingResponse.FEATURE_NOT_SUPPORTED;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, null);
        }
        synchronized (ownedPurchases) {
            List<Purchase> list = ownedPurchases.get(skuType);
            return new Purchase.PurchasesResult(BillingResponse.OK,
                    list == null ? new ArrayList<>() : new ArrayList<>(list));
        }
    }

    /**
     * Succeeds only for a SKU the store owns (set by a test); anything else cannot be bought here.
     * The result also goes to the PurchasesUpdatedListener, on the main thread.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        final int response;
        final List<Purchase> purchases;
        if (!ready) {
            response = BillingResponse.SERVICE_DISCONNECTED;
            purchases = null;
        } else {
            Purchase owned = null;
            synchronized (ownedPurchases) {
                List<Purchase> list = ownedPurchases.get(params.getSkuType());
                if (list != null) {
                    for (Purchase purchase : list) {
                        if (purchase.getSku().equals(params.getSku())) {
                            owned = purchase;
                            break;
                        }
                    }
                }
            }
            // An owned SKU gives OK here, where the library answers ITEM_ALREADY_OWNED for an
            // in-app item already owned.
            response = owned != null ? BillingResponse.OK : BillingResponse.BILLING_UNAVAILABLE;
            purchases = owned != null ? Collections.singletonList(owned) : null;
        }
        if (listener != null) {
            mainHandler.post(() -> listener.onPurchasesUpdated(response, purchases));
        }
        return response;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }
}
