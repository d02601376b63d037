/*
 * When the Google API client connects, signs out any earlier Google session, then removes itself
 * from the client.
 */
package com.zenrivel.email.ui.signin;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.zenrivel.email.util.DebugLog;

class GoogleConnectionCallback implements GoogleApiClient.ConnectionCallbacks {
    final SignInGoogleActivity activity;

    GoogleConnectionCallback(SignInGoogleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected(Bundle bundle) {
        DebugLog.debug("onConnected google sign in service");
        activity.signOutGoogle();
        // Unregistering keeps a later reconnect from signing the user out a second time.
        activity.googleApiClient.unregisterConnectionCallbacks(this);
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }
}
