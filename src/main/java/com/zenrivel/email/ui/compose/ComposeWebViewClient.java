/*
 * Keeps links that point into the app out of the web view and hands them to the system, while
 * every other URL loads as usual.
 */
package com.zenrivel.email.ui.compose;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens URLs that contain the app's package name with an ACTION_VIEW intent.
 */
class ComposeWebViewClient extends WebViewClient {
    final ComposeMailActivity activity;


    ComposeWebViewClient(ComposeMailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.contains("com.zenrivel.email.mailbox.mail.emailchecker.easyemail")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
            // Returning true tells the WebView the URL was handled, so it does not navigate there
            // itself.
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
