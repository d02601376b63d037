/*
 * Settings screen that shows the current account's email and its stored signature, with a banner
 * ad below. Tapping the signature row opens a SignatureDialog filled with the current text. Saving
 * there goes through SignatureSaveListener, which stores the new value and calls refreshSignature
 * to redraw. onCreate must bind the views before refreshSignature runs, because that method writes
 * into the bound TextViews.
 */
package com.zenrivel.email.ui.setting.signature;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.ui.base.BaseActivity;
import com.zenrivel.email.util.NetworkUtils;
import com.zenrivel.email.util.UiUtils;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class SignatureActivity extends BaseActivity {

    Toolbar mToolbar;

    TextView tvYourMail;

    TextView tvYourSignature;

    FrameLayout viewBannerAds;

    /**
     * Last value read by refreshSignature; openSignatureDialog fills the dialog with it.
     */
    private String signature;

    private void openSignatureDialog() {
        SignatureDialog dialog = SignatureDialog.newInstance(signature);
        dialog.setListener(new SignatureSaveListener(this));
        UiUtils.showFragment(this, dialog, "ChangeSignatureDialog");
    }

    final void refreshSignature() {
        tvYourMail.setText(AccountManager.getCurrentAccount().getAccountEmail());

        signature = AccountManager.getSignature();
        // An empty stored signature shows a placeholder message instead of a blank label.
        if (!signature.isEmpty()) {
            tvYourSignature.setText(signature);
        } else tvYourSignature.setText(getString(R.string.msg_no_signature));
    }

    public void showBannerAds() {
        // Ads are requested only when a network is available; onResume calls this each time the
        // screen comes back.
        if (NetworkUtils.isNetworkAvailable(this)) {
            new Handler().post(new BannerAdsRunnable(this));
        }
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.lnl_signature:
                openSignatureDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        // Binding must come before setSupportActionBar and refreshSignature, which both use the
        // bound views.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        mToolbar.setNavigationOnClickListener(new BackClickListener(this));
        getSupportActionBar().setTitle(getString(R.string.action_add_your_signature));

        refreshSignature();

    }

    @Override
    protected void onResume() {
        super.onResume();
        showBannerAds();
    }
}
