/*
 * Runs the settings screen. It binds its views with ButterKnife and routes taps through onClick,
 * by view id, to other settings screens, option switches, store, email, share and web intents, and
 * an interstitial ad. onResume reloads the notification and auto-BCC labels and the three switches
 * from stored preferences each time the screen returns. Each switch listener is detached while the
 * stored value is applied and reattached afterwards. The report, share and sendEmail paths set
 * KEY_APP_IS_UNLOCKED to false before handing off to another app.
 */
package com.zenrivel.email.ui.setting;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.ads.InterstitialAd;
import com.zenrivel.email.BaseApplication;
import com.zenrivel.email.ui.base.BaseActivity;
import com.zenrivel.email.util.AdConfig;
import com.zenrivel.email.util.AppPreferences;
import com.zenrivel.email.util.AppUtils;
import com.zenrivel.email.util.DateUtils;
import com.zenrivel.email.util.NetworkUtils;
import com.zenrivel.email.util.StringUtils;
import com.zenrivel.email.util.ToastUtils;
import com.zenrivel.email.util.UiUtils;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.setting.autobcc.AutoBccActivity;
import com.zenrivel.email.ui.setting.noti.NotificationActivity;
import com.zenrivel.email.ui.setting.signature.SignatureActivity;

import app.util.PreferenceUtils;

public class SettingsActivity extends BaseActivity {
    /**
     * Must already exist when showInterstitialAd runs, which calls isLoaded on it first.
     */
    InterstitialAd interstitialAd;
    /**
     * Holds the ad wait timer, at most one at a time, or null.
     */
    private CountDownTimer countDownTimer;
    /**
     * Built on the first showRecoverEmailDialog call and reused afterwards.
     */
    Dialog recoverDialog;
    Button btnAds;
    View btn_enable_avatar;
    View btn_enable_resize;
    View btn_sercu_password;
    View divGiftAds;
    ImageView imgGift;
    Toolbar mToolbar;
    View recoverEmailDivider;
    View recoverEmailLayout;
    SwitchCompat switchSecuPassword;
    SwitchCompat switch_enable_avatar;
    SwitchCompat switch_enable_resize;
    TextView tvCurrVersion;
    TextView tvHomePage;
    TextView tvPolicy;
    TextView tvState_Notification;
    TextView tvState_autoBcc;
    TextView txtEmailRecover;
    FrameLayout viewBannerAds;

    /**
     * Drops any running countdown so showInterstitialAd never leaves two timers firing.
     */
    private void cancelTimer() {
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }

    /**
     * Called from onCreate after the content view is set, since the bound views come from that
     * layout.
     */
    private void initViews() {
        ButterKnife.bind(this);
        // The gift and ads controls are hidden here and again by the setViewsVisibility call
        // below.
        this.btnAds.setVisibility(View.GONE);
        this.divGiftAds.setVisibility(View.GONE);
        this.imgGift.setVisibility(View.GONE);
        // The version label is the localized prefix joined with a fixed number by
        // StringUtils.joinStrings.
        this.tvCurrVersion.setText(StringUtils.joinStrings(new String[]{getString(R.string.mgs_version_app), "1.01"}));
        UiUtils.setViewsVisibility(View.GONE, this.btnAds, this.divGiftAds, this.imgGift);
        // Opens the recovery dialog through SettingsActionClickListener, though onResume hides
        // this row each time.
        this.recoverEmailLayout.setOnClickListener(new SettingsActionClickListener(this));
        SpannableString spannableString = new SpannableString("Application's homepage");
        // The span runs from 0 to the text's length, underlining all of it; the policy link below
        // gets the same treatment.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        this.tvHomePage.setText(spannableString);
        SpannableString spannableString2 = new SpannableString("Privacy policy");
        spannableString2.setSpan(new UnderlineSpan(), 0, spannableString2.length(), 0);
        this.tvPolicy.setText(spannableString2);
    }

    /**
     * The first call inflates the layout into a new Dialog. Later calls reuse that dialog but
     * reload the field from EMAIL_RESTORE and attach fresh button listeners.
     */
    final void showRecoverEmailDialog() {
        if (this.recoverDialog == null) {
            this.recoverDialog = new Dialog(this);
            View inflate = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.dialog_recover_email, null);
            // A transparent window background, so only the inflated layout's own background shows.
            this.recoverDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // FEATURE_NO_TITLE must be requested before setContentView or
            // the window throws.
            this.recoverDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            this.recoverDialog.setContentView(inflate);
        }
        Button button = (Button) this.recoverDialog.findViewById(R.id.btn_cancel_recover);
        Button button2 = (Button) this.recoverDialog.findViewById(R.id.btn_change_recover);
        EditText editText = (EditText) this.recoverDialog.findViewById(R.id.et_content);
        String string = PreferenceUtils.getString(this, "EMAIL_RESTORE", "");
        editText.setText(string);
        // Places the cursor at the end: a stored value of 12 characters puts the selection at 12,
        // and an empty one puts it at 0.
        editText.setSelection(string.length());
        // The cancel button receives the value the field started with.
        button.setOnClickListener(new FillEmailClickListener(this, editText, string));
        button2.setOnClickListener(new RecoverEmailClickListener(this, editText));
        this.recoverDialog.show();
    }

    private void openAutoBcc() {
        openActivity(AutoBccActivity.class);
    }

    /**
     * Flipping the switch fires SecuPasswordCheckedListener once onResume has attached it; with a
     * null switch nothing happens.
     */
    public void toggleLockSwitch() {
        SwitchCompat switchCompat = this.switchSecuPassword;
        if (switchCompat != null) {
            switchCompat.setChecked(!switchCompat.isChecked());
        }
    }

    public void openSignature() {
        openActivity(SignatureActivity.class);
    }

    public void openMoreApps() {
        // When offline, only a toast is shown.
        if (isNetworkAvailable()) {
            try {
                // The market scheme opens the store app; if no app handles it, the same developer
                // page opens as a web address instead.
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://developer?id=Sample+Dev+Studio")));
                return;
            } catch (ActivityNotFoundException unused) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Dev+Studio")));
                return;
            }
        }
        ToastUtils.showToastRes(R.string.check_connection_alert);
    }

    public void openNotification() {
        openActivity(NotificationActivity.class);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService("connectivity");
        // True only when an active network exists and reports itself connected.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    public void loadAdsIfNeeded() {
        if (isOnline()) {
            // Posting to a Handler on this thread defers the banner work until after onCreate has
            // returned.
            new Handler().post(new ShowBannerAdsRunnable(this));
        }
    }

    public void showInterstitialAd() {
        // Three cases: a loaded ad shows at once, no connection gives a toast, and otherwise a
        // load starts behind a loading indicator.
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        } else if (!NetworkUtils.isNetworkConnected(this)) {
            showToast(getString(R.string.msg_please_check_internet_connect));
        } else {
            AppUtils.showLoading(this);
            this.interstitialAd.loadAd(AdConfig.adRequest);
            cancelTimer();
            // InterstitialAdWaitTimer runs for secondsToMillis(5) with a tick every
            // secondsToMillis(1) and decides what happens while the ad loads.
            this.countDownTimer = new InterstitialAdWaitTimer(this, DateUtils.secondsToMillis(5), DateUtils.secondsToMillis(1));
            this.countDownTimer.start();
        }
    }

    public void rateApp() {
        RateAppDialog rateAppDialog = new RateAppDialog();
        // RateAppDialogActionListener handles the user's choice; the dialog is shown with a null
        // fragment tag.
        rateAppDialog.setListener(new RateAppDialogActionListener(this));
        rateAppDialog.show(getSupportFragmentManager(), null);
    }

    public void reportProblem() {
        // SENDTO with a mailto URI limits the chooser to email apps.
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse("mailto:support@vendor.example"));
        intent.putExtra("android.intent.extra.SUBJECT", "Report problem for Email");
        intent.putExtra("android.intent.extra.TEXT", "");
        try {
            // The flag is cleared before leaving the app; an ActivityNotFoundException on start
            // leads to a toast instead.
            PreferenceUtils.putBoolean(this, "KEY_APP_IS_UNLOCKED", false);
            startActivity(Intent.createChooser(intent, BaseApplication.getInstance().getString(R.string.action_report)));
        } catch (ActivityNotFoundException unused) {
            ToastUtils.showToastRes(R.string.no_email_client_toast3);
        }
    }

    public void shareApp() {
        // Taps that come too quickly after the previous one are dropped.
        if (UiUtils.isFastClick()) {
            return;
        }
        try {
            PreferenceUtils.putBoolean(this, "KEY_APP_IS_UNLOCKED", false);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
            StringBuilder sb = new StringBuilder();
            sb.append("\n");
            sb.append(getString(R.string.msg_share_app));
            sb.append("\n\n");
            // The body is a newline, the share message, a blank line, then the store page link
            // followed by two newlines.
            intent.putExtra("android.intent.extra.TEXT", sb.toString() + "https://play.google.com/store/apps/details?id=com.zenrivel.email.mailbox.mail.emailchecker.easyemail\n\n");
            startActivity(Intent.createChooser(intent, getString(R.string.title_choose_one)));
        } catch (Exception unused) {
        }
    }

    /**
     * Dispatches by view id: the if chain handles six ids, the first switch five more, and the
     * nested switch the two web-page links; any other id does nothing.
     */
    void onClick(View view) {
        int id = view.getId();
        boolean z = true;
        if (id != R.id.btn_ads) {
            if (id != R.id.btn_bcc) {
                if (id != R.id.btn_create_your_signature) {
                    if (id != R.id.btn_enable_avatar) {
                        if (id != R.id.btn_enable_notification) {
                            if (id != R.id.btn_enable_resize) {
                                switch (id) {
                                    case R.id.btn_more_apps:
                                        openMoreApps();
                                        return;
                                    case R.id.btn_rate_app:
                                        rateApp();
                                        return;
                                    case R.id.btn_report:
                                        reportProblem();
                                        return;
                                    case R.id.btn_sercu_password:
                                        toggleLockSwitch();
                                        return;
                                    case R.id.btn_share_app:
                                        shareApp();
                                        return;
                                    default:
                                        switch (id) {
                                            case R.id.tvHomePage:
                                                Intent intent = new Intent("android.intent.action.VIEW");
                                                intent.setData(Uri.parse("https://vendor.example/home.html"));
                                                startActivity(intent);
                                                return;
                                            case R.id.tvPolicy:
                                                Intent intent2 = new Intent("android.intent.action.VIEW");
                                                intent2.setData(Uri.parse("https://vendor.example/policy.html"));
                                                startActivity(intent2);
                                                return;
                                            default:
                                                return;
                                        }
                                }
                            } else if (this.switch_enable_resize != null) {
                                // z is only ever true, so this sets the switch to the opposite of
                                // its current state; a null switch is skipped.
                                this.switch_enable_resize.setChecked(!this.switch_enable_resize.isChecked() ? z : false);
                            }
                        } else {
                            openNotification();
                        }
                    } else if (this.switch_enable_avatar != null) {
                        this.switch_enable_avatar.setChecked(!this.switch_enable_avatar.isChecked() ? z : false);
                    }
                } else {
                    openSignature();
                }
            } else {
                openAutoBcc();
            }
        } else {
            showInterstitialAd();
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        // setSupportActionBar must come before getSupportActionBar, which would otherwise return
        // null here.
        setSupportActionBar(this.mToolbar);
        this.mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        this.mToolbar.setNavigationOnClickListener(new BackClickListener(this));
        getSupportActionBar().setTitle(getString(R.string.title_settings));
        // initViews runs after the toolbar is set up and before the banner load is queued.
        initViews();
        loadAdsIfNeeded();
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        TextView textView = this.tvState_Notification;
        boolean isNotifyNewMail = AppPreferences.getDefaultInstance().isNotifyNewMail();
        // i starts as noti_on and is swapped to noti_off below when auto BCC is disabled, so one
        // variable serves the second label.
        int i = R.string.noti_on;
        textView.setText(isNotifyNewMail ? R.string.noti_on : R.string.noti_off);
        TextView textView2 = this.tvState_autoBcc;
        if (!AppPreferences.getDefaultInstance().isAutoBccEnabled()) {
            i = R.string.noti_off;
        }
        textView2.setText(i);
        // A missing ENABLE_PASSWORD value counts as off.
        boolean isPasswordEnabled = PreferenceUtils.getBoolean(this, "ENABLE_PASSWORD", false);
        // The listener is removed before setChecked and reattached after, so applying the saved
        // value does not fire it; the avatar and resize switches follow the same steps.
        this.switchSecuPassword.setOnCheckedChangeListener(null);
        this.switchSecuPassword.setChecked(isPasswordEnabled);
        this.switchSecuPassword.setOnCheckedChangeListener(new SecuPasswordCheckedListener(this));
        boolean isAvatarEnabled = AppPreferences.getDefaultInstance().isAvatarEnabled();
        this.switch_enable_avatar.setOnCheckedChangeListener(null);
        this.switch_enable_avatar.setChecked(isAvatarEnabled);
        this.switch_enable_avatar.setOnCheckedChangeListener(new EnableOptionCheckedListener(this));
        boolean isResizeEnabled = AppPreferences.getDefaultInstance().isResizeEnabled();
        this.switch_enable_resize.setOnCheckedChangeListener(null);
        this.switch_enable_resize.setChecked(isResizeEnabled);
        this.switch_enable_resize.setOnCheckedChangeListener(new EnableFlagCheckedListener(this));
        // Both the recovery row and its divider are hidden on every resume.
        this.recoverEmailDivider.setVisibility(View.GONE);
        this.recoverEmailLayout.setVisibility(View.GONE);
    }

    /**
     * Opens an email-app chooser addressed to recipient with an empty body, clearing
     * KEY_APP_IS_UNLOCKED first; an ActivityNotFoundException on start shows a toast instead.
     */
    public static void sendEmail(Context context, String recipient, String subjectSuffix) {
        // The subject is the localized title plus ": " and subjectSuffix, e.g. "<title>: Login".
        String subject = context.getResources().getString(R.string.title_fb_mail3) + ": " + subjectSuffix;
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse("mailto:" + recipient));
        intent.putExtra("android.intent.extra.SUBJECT", subject);
        intent.putExtra("android.intent.extra.TEXT", "");
        try {
            PreferenceUtils.putBoolean(context, "KEY_APP_IS_UNLOCKED", false);
            context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.rate_dislike3)));
        } catch (ActivityNotFoundException unused) {
            ToastUtils.showToastRes(R.string.no_email_client_toast3);
        }
    }
}
