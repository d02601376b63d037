/*
 * Whatever Status result arrives, this calls startGoogleSignIn on the SignInGoogleActivity it was
 * built with. The status value itself is never inspected.
 */
package com.zenrivel.email.ui.signin;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

class SignInStatusCallback implements ResultCallback<Status> {
    final SignInGoogleActivity activity;

    SignInStatusCallback(
            final SignInGoogleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Status status) {
        this.activity.startGoogleSignIn();
    }
}
