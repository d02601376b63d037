package com.zenrivel.email.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Registered for CONNECTIVITY_ACTION by each screen while it is resumed; reports the connection
 * state to the one listener set at that time.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    public interface NetworkStateListener {
        /**
         * @param isConnected whether an active network is connected now
         * @param initial     true for the sticky broadcast replayed on registration, which only
         *                    repeats the current state; false for a real change
         */
        void onNetworkStateChanged(boolean isConnected, boolean initial);
    }

    /**
     * Static, so each resumed screen can take over the listener without a reference to the
     * receiver. The last setListener wins.
     */
    private static NetworkStateListener listener;
    private final ConnectivityManager connectivityManager;

    public NetworkChangeReceiver(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    public static void setListener(NetworkStateListener networkStateListener) {
        listener = networkStateListener;
    }

    public static void clearListener() {
        listener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        // The state is read from the ConnectivityManager, not from the intent extras, so it is
        // always the current one.
        boolean connected = NetworkUtils.isConnected(connectivityManager);
        // Read once into a local, so a clearListener between the null check and the call cannot
        // leave it null.
        NetworkStateListener current = listener;
        if (current != null) {
            current.onNetworkStateChanged(connected, isInitialStickyBroadcast());
        }
    }
}
