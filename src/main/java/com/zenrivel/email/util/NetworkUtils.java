/*
 * Every public check ends in isConnected(ConnectivityManager), which asks the system for the
 * active network. The no-argument forms use the application instance from BaseApplication as the
 * context.
 */
package com.zenrivel.email.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenrivel.email.BaseApplication;

/**
 * Connectivity checks through ConnectivityManager. The many names are one check: an active
 * network that is connected.
 */
public class NetworkUtils {

    public static ConnectivityManager getConnectivityManager() {
        return getConnectivityManager(BaseApplication.getInstance());
    }

    /**
     * Asks the application context for the service, even when the caller passes an activity.
     */
    private static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null context answers "not connected" instead of throwing.
        if (context == null) {
            return false;
        }
        return isConnected(getConnectivityManager(context));
    }

    /**
     * Package-private so NetworkChangeReceiver can use its own manager. Returns false when there
     * is no manager, no active network, or an active network that is not connected yet, for
     * example while it is still connecting.
     */
    static boolean isConnected(ConnectivityManager manager) {
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(BaseApplication.getInstance());
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    public static boolean isConnectInternet() {
        return isNetworkAvailable();
    }

    public static boolean hasInternet() {
        return isNetworkAvailable();
    }
}
