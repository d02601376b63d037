/*
 * Hosts SearchMailFragment for one address passed in an intent extra, plus a bottom banner ad.
 */
package com.zenrivel.email.ui.detail.contact.search;

import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.base.BaseActivity;

public class SearchMailOfAccountActivity extends BaseActivity {

    /**
     * Read by SearchMailFragment.initData through a cast of its host activity. onCreate assigns it
     * last, after the fragment is placed.
     */
    public String accountEmail;
    public FrameLayout bannerAdsView;

    /**
     * Requests the banner only when online, and posts the load so it runs after onCreate.
     */
    public void showBannerAds() {
        if (isOnline())
            (new Handler()).post(new SearchBannerAdsRunnable(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_mail_of_account);
        bannerAdsView = (FrameLayout) findViewById(R.id.view_banner_ads_bottom);

        showBannerAds();

        replaceFragment(R.id.fl_fragment_container, new SearchMailFragment());

        accountEmail = getIntent().getStringExtra("EXTRA_EMAIL_TO_SEARCH_MAILS_OF_ACCOUNT");
    }
}
