/*
 * Stand-in for the Google token call of Google Play services (GoogleAuthUtil.getToken, whose
 * Google service is not here): hands out an OAuth2 access token for the signed-in Google account
 * and scope it is asked for. A token is minted once per account and scope and handed out again
 * for later calls; there is no Google server behind it, so only a mail server that accepts these
 * tokens (e.g. a local test server) can verify them. Must not run on the main thread, like the
 * real call.
 */
package com.google.android.gms.auth;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class GoogleTokenService {
    private static final Map<String, String> tokens = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    private GoogleTokenService() {
    }

    public static synchronized String getToken(Context context, String accountEmail, String scope) throws GoogleAuthException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Calling this from your main thread can lead to deadlock");
        }
        if (TextUtils.isEmpty(accountEmail) || !accountEmail.contains("@")) {
            throw new GoogleAuthException("BadUsername");
        }
        if (TextUtils.isEmpty(scope)) {
            throw new GoogleAuthException("Missing scope");
        }
        String key = accountEmail.toLowerCase(Locale.US) + "\n" + scope;
        String token = tokens.get(key);
        if (token == null) {
            byte[] bytes = new byte[32];
            random.nextBytes(bytes);
            StringBuilder sb = new StringBuilder("ya29.");
            for (byte b : bytes) {
                sb.append(String.format(Locale.US, "%02x", b));
            }
            token = sb.toString();
            tokens.put(key, token);
        }
        return token;
    }
}
