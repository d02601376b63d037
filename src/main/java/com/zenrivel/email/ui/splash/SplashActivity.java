/*
 * Launch screen that passes through the optional app lock, plays an intro animation and, after a
 * fixed delay, either shows a loaded interstitial or opens MainActivity. If a current account
 * exists, it also checks the mail connection. SessionCheckCallback and AccountLoadedCallback then
 * call loadAppData, which starts five mail-client jobs whose callbacks ignore their results.
 * Navigation is timed apart from that work, and when an interstitial was shown,
 * SplashAdListener.onAdClosed calls openMainActivity.
 */
package com.zenrivel.email.ui.splash;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import app.util.PreferenceUtils;

import com.google.android.gms.ads.InterstitialAd;
import com.zenrivel.email.b.a.JavaMailClient;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.base.BaseActivity;
import com.zenrivel.email.ui.main.MainActivity;
import com.zenrivel.email.ui.secure.UnlockAppActivity;
import com.zenrivel.email.util.AdsUtils;
import com.zenrivel.email.util.AppUtils;
import com.zenrivel.email.util.FileUtils;
import com.zenrivel.email.util.NetworkUtils;
import com.zenrivel.email.view.HTextView;
import com.zenrivel.email.view.HTextViewType;

import me.leolin.shortcutbadger.ShortcutBadger;

public class SplashActivity extends BaseActivity {

    private LinearLayout parentLayout;
    private View animatedView;
    public long launchTime = 0;
    private InterstitialAd interstitialAd;

    /**
     * The splash runs its own unlock step in onCreate, so the base class's start-up lock check is
     * skipped.
     */
    @Override
    protected void checkLockOnStart() {
        // don't do anything here
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The unlock screen's resultCode is not checked; any return with request code 10002
        // continues the splash.
        if (requestCode == 10002) {
            showSplashAnimation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the launcher icon is tapped while the app's task already holds activities,
        // finishing here returns the user to that task instead of starting a second splash.
        if (!isTaskRoot()
                && getIntent().hasCategory(android.content.Intent.CATEGORY_LAUNCHER)
                && Intent.ACTION_MAIN.equals(getIntent().getAction())) {

            finish();
            return;
        }

        // Clears the unlocked flag on every fresh start; ThemeStoreActivity sets the same key back
        // to true.
        PreferenceUtils.putBoolean(this, "KEY_APP_IS_UNLOCKED", false);
        setContentView(R.layout.activity_splash);
        parentLayout = (LinearLayout) findViewById(R.id.llParent);
        animatedView = findViewById(R.id.llAnimation);

        FileUtils.clearCompressCache();
        ShortcutBadger.applyCount(this, 0);

        // The interstitial is created only for unpurchased installs with a network. Otherwise
        // interstitialAd stays null and launchAfterDelay opens MainActivity directly.
        if (!AppUtils.isAppPurchased() && NetworkUtils.isNetworkAvailable(getContext())) {
            interstitialAd = AdsUtils.createInterstitialAd(getContext(), new SplashAdListener(this));
        }

        HTextView hTextView = (HTextView) findViewById(R.id.hTextView);
        hTextView.setTextColor(ContextCompat.getColor(this, R.color.gray));
        hTextView.setBackgroundColor(Color.TRANSPARENT);
        hTextView.setAnimateType(HTextViewType.RAINBOW);
        hTextView.setText("Email - Mailbox");

        parentLayout.setBackgroundResource(R.drawable.password_bg);

        if (PreferenceUtils.getBoolean(this, "ENABLE_PASSWORD", false)) {
            startActivityForResult(new Intent(this, UnlockAppActivity.class), 10002);
        } else {
            showSplashAnimation();
        }
    }

    private void launchAfterDelay(long delay) {
        new Handler().postDelayed(() -> {
            // An ad that has not finished loading by the deadline is skipped. If the ad is shown,
            // SplashAdListener.onAdClosed does the navigation instead.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                intent.putExtra("FROM_SPLASH", true);
                launchIntentNoAnim(intent);
                finish();
            }
        }, delay);
    }

    @Override
    public void onNetworkStateChanged(boolean isNetWorkOn, boolean isSignIn) {

    }

    /**
     * Called from SessionCheckCallback or AccountLoadedCallback once the session is usable. Each
     * step passes a callback that ignores its Boolean result.
     */
    final void loadAppData() {
        sendOutbox();
        syncEditedDrafts();
        loadPurchaseStatus();
        replayEmailActions();
        replayDeletions();
    }

    final void openMainActivity() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        intent.putExtra("FROM_SPLASH", true);
        launchIntentNoAnim(intent);
        finish();
    }

    private void sendOutbox() {
        JavaMailClient.getInstance().sendOutbox(new SendOutboxCallback(this));
    }

    private void loadPurchaseStatus() {
        // Calls appendUnsyncedDrafts on the mail client, with a PurchaseStatusCallback that
        // ignores the result.
        JavaMailClient.getInstance().appendUnsyncedDrafts(new PurchaseStatusCallback(this));
    }

    private void replayEmailActions() {
        JavaMailClient.getInstance().processEmailActions(new EmailActionsCallback(this));
    }

    private void replayDeletions() {
        JavaMailClient.getInstance().processDeletions(new DeletionsCallback(this));
    }

    private void syncEditedDrafts() {
        JavaMailClient.getInstance().syncEditedDrafts(new EditedDraftsSyncCallback(this));
    }

    private void showSplashAnimation() {
        Animation animation = AnimationUtils
                .loadAnimation(this, R.anim.anim_right_to_left_show_new);
        animatedView.startAnimation(animation);
        // The 4000 ms navigation timer is posted before the session check and does not wait for
        // it.
        launchAfterDelay(4000);
        //check session
        if (!AccountManager.isAccountEmpty(AccountManager.getCurrentAccount())) {
            launchTime = System.currentTimeMillis();
            JavaMailClient.getInstance().checkConnected(new SessionCheckCallback(this));
        }
    }
}
