package com.zenrivel.email.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenrivel.email.BaseApplication;
import com.zenrivel.email.data.entity.SignInConfigs;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.settings.ApiCallback;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Looks up a mail domain's IMAP/SMTP settings on the sign-in config server:
 * GET &lt;server url&gt;?domain=&lt;domain&gt; answers one JSON object with the fields of
 * SignInConfigs (mail_domain, imap_host, imap_port, smtp_host, smtp_port, smtp_start_tls).
 * The server url is a setting: the default preference SIGN_IN_CONFIG_SERVER_URL when set, else
 * the string resource util_sign_in_config_server_url. The request runs off the main thread; the
 * callback is called on the main thread.
 */
public class SignInConfigFetcher {
    public static final String PREF_SERVER_URL = "SIGN_IN_CONFIG_SERVER_URL";
    private static final int TIMEOUT_MILLIS = 15000;

    private static SignInConfigFetcher instance;
    /**
     * There is one worker thread, so lookups run one at a time, in the order they were asked for.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Callbacks are posted to the main thread, whichever thread built the fetcher.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that two threads asking at once still share one fetcher and one worker
     * thread.
     */
    public static synchronized SignInConfigFetcher getInstance() {
        if (instance == null) {
            instance = new SignInConfigFetcher();
        }
        return instance;
    }

    /**
     * onSuccess gets the configs; a failed request, an HTTP status other than 200 or an empty
     * answer goes to onError with a message.
     */
    public void fetchConfigs(final String domain, final ApiCallback<SignInConfigs> callback) {
        executor.execute(() -> {
            try {
                final SignInConfigs configs = download(domain);
                // Gson gives null for an empty body, which is reported like a domain with no
                // configs.
                if (configs == null) {
                    postError(callback, "No sign-in configs for " + domain);
                } else {
                    mainHandler.post(() -> callback.onSuccess(configs));
                }
            } catch (Exception e) {
                DebugLog.error("SignInConfigFetcher", domain, e.getMessage());
                postError(callback, "Sign-in configs lookup failed: " + e.getMessage());
            }
        });
    }

    private void postError(final ApiCallback<SignInConfigs> callback, final String message) {
        mainHandler.post(() -> callback.onError(message));
    }

    static String getServerUrl() {
        Context context = BaseApplication.getInstance();
        String url = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_SERVER_URL, null);
        // An empty stored value counts as unset, so clearing the preference falls back to the
        // resource.
        return TextUtils.isEmpty(url) ? context.getString(R.string.util_sign_in_config_server_url) : url;
    }

    private SignInConfigs download(String domain) throws IOException {
        // The domain is URL-encoded, so "a b.com" becomes "a+b.com". The server url is used as
        // stored and must not already carry a query string.
        URL url = new URL(getServerUrl() + "?domain=" + URLEncoder.encode(domain, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The connect and each read wait at most 15 s, so a stalled server fails the lookup
        // instead of holding the single worker.
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        connection.setRequestProperty("Accept", "application/json");
        // The finally disconnects on every path, including the non-200 throw and a parse error.
        try {
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status);
            }
            Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
            try {
                return new Gson().fromJson(reader, SignInConfigs.class);
            } finally {
                reader.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
