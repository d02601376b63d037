/*
 * Shows one contact's name, letter thumbnail and address, and lets the user start a mail to that
 * contact or search mail for the address. onCreate binds the views, builds the presenter and
 * requests a banner ad. It then hands the launching intent to the presenter, which calls back
 * showAccount. showAccount stores the account that the click handler later reads. Clicks on the
 * thumbnail or the address open compose, and the search button opens SearchMailOfAccountActivity
 * with the address as an extra.
 */
package com.zenrivel.email.ui.detail.contact;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.Contact;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.base.BaseActivity;
import com.zenrivel.email.ui.compose.ComposeMailActivity;
import com.zenrivel.email.ui.detail.contact.model.DetailContactModel;
import com.zenrivel.email.ui.detail.contact.presenter.DetailContactPresenter;
import com.zenrivel.email.ui.detail.contact.search.SearchMailOfAccountActivity;
import com.zenrivel.email.ui.detail.contact.view.DetailContactView;
import com.zenrivel.email.util.UiUtils;

import app.util.PreferenceUtils;

public class DetailContactActivity extends BaseActivity implements DetailContactView {

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.imv_thumbnail)
    ImageView imvThumbnail;
    @BindView(R.id.tv_display_name)
    TextView tvDisplayName;
    @BindView(R.id.tv_address_mail)
    TextView tvAddressMail;
    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAds;

    private DetailContactModel model;
    private DetailContactPresenter presenter;

    /**
     * Set only by showAccount. onClick reads its address and display info, so clicks rely on
     * showAccount having already run.
     */
    private Account account;

    private void initViews() {
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // The toolbar shows no title; setSupportActionBar has just installed the action bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationOnClickListener(new NavigationClickListener(this));
    }

    /**
     * Creates a fresh model and presenter and attaches this activity as the presenter's view.
     * onCreate calls it before handleIntent, which needs the attached view.
     */
    @Override
    public void onUnlocked() {
        super.onUnlocked();

        model = new DetailContactModel();
        presenter = new DetailContactPresenter(model);
        presenter.attachView(this);

    }

    @Override
    public void showAccount(Account account) {
        this.account = account;
        tvDisplayName.setText(account.getDisplayInfo());
        UiUtils.setLetterThumbnail(imvThumbnail, account.getDisplayInfo());
        tvAddressMail.setText(account.getAccountEmail());
    }

    /**
     * Runs only when online. The ad load is posted to the current thread's queue, so it runs after
     * the current onCreate pass finishes.
     */
    public void showBannerAds() {
        if (isOnline())
            (new Handler()).post(new ShowBannerAdsRunnable(this));
    }

    /**
     * The thumbnail and the address both open compose, prefilled with a Contact built from the
     * account. The search button passes the address under the extra key that
     * SearchMailOfAccountActivity reads.
     */
    @OnClick({R.id.imv_thumbnail, R.id.tv_address_mail, R.id.btn_search})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.imv_thumbnail:
            case R.id.tv_address_mail:
                // Writes the unlocked flag to preferences before starting the next screen; the
                // search branch does the same.
                PreferenceUtils.putBoolean(DetailContactActivity.this, "KEY_APP_IS_UNLOCKED", true);
                ComposeMailActivity.startWithContact(DetailContactActivity.this, new Contact(account.getAccountEmail(), account.getDisplayInfo()));
                break;

            case R.id.btn_search:
                PreferenceUtils.putBoolean(DetailContactActivity.this, "KEY_APP_IS_UNLOCKED", true);
                Intent intent = new Intent(DetailContactActivity.this, SearchMailOfAccountActivity.class);
                intent.putExtra("EXTRA_EMAIL_TO_SEARCH_MAILS_OF_ACCOUNT", account.getAccountEmail());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_contact);

        // Order matters here. Views must be bound before showAccount sets text, and the presenter
        // created in onUnlocked must exist before handleIntent is called.
        initViews();
        onUnlocked();
        showBannerAds();
        presenter.handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        presenter.detachView();
    }
}
