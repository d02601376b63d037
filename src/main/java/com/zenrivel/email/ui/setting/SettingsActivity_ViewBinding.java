/*
 * Connects the inflated settings layout to SettingsActivity's view fields and click handling. The
 * constructor looks up each field's view by id and throws if a required view is missing or has the
 * wrong type. It then fetches every clickable id a second time and gives each view its own
 * debounced listener, all of which end in the activity's onClick. unbind may run only once after
 * construction: it nulls every field it set, removes the listeners and clears both of its own
 * references.
 */
package com.zenrivel.email.ui.setting;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

/**
 * Binds the settings layout into the activity's fields and routes every clickable row to
 * SettingsActivity.onClick. Clickable views are kept so unbind can detach their listeners.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which is how a second unbind is detected.
     */
    private SettingsActivity target;

    /**
     * Holds the views in the same order as clickIds, so unbind can clear exactly the listeners the
     * constructor set.
     */
    private View[] clickViews;

    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        // Reused for fields that also take clicks: findRequiredView checks the id exists, then
        // castView checks the type; the description string names the field in the thrown
        // exception.
        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.btn_ads, "field 'btnAds' and method 'onClick'");
        target.btnAds = Utils.castView(view, R.id.btn_ads, "field 'btnAds'", Button.class);
        target.divGiftAds = Utils.findRequiredView(source, R.id.div_gift_ads, "field 'divGiftAds'");
        target.imgGift = Utils.findRequiredViewAsType(source, R.id.img_gift, "field 'imgGift'", ImageView.class);
        // These three rows are kept as plain View with no cast, since only their presence and
        // clicks are used.
        target.btn_enable_avatar = Utils.findRequiredView(source, R.id.btn_enable_avatar, "field 'btn_enable_avatar' and method 'onClick'");
        target.btn_enable_resize = Utils.findRequiredView(source, R.id.btn_enable_resize, "field 'btn_enable_resize' and method 'onClick'");
        target.btn_sercu_password = Utils.findRequiredView(source, R.id.btn_sercu_password, "field 'btn_sercu_password' and method 'onClick'");
        target.recoverEmailDivider = Utils.findRequiredView(source, R.id.div_recover_email, "field 'recoverEmailDivider'");
        target.recoverEmailLayout = Utils.findRequiredView(source, R.id.lnl_recover_email, "field 'recoverEmailLayout'");
        target.switchSecuPassword = Utils.findRequiredViewAsType(source, R.id.switch_sercu_password, "field 'switchSecuPassword'", SwitchCompat.class);
        target.switch_enable_avatar = Utils.findRequiredViewAsType(source, R.id.switch_enable_avatar, "field 'switch_enable_avatar'", SwitchCompat.class);
        target.switch_enable_resize = Utils.findRequiredViewAsType(source, R.id.switch_enable_resize, "field 'switch_enable_resize'", SwitchCompat.class);
        target.tvCurrVersion = Utils.findRequiredViewAsType(source, R.id.tv_curr_version, "field 'tvCurrVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvHomePage, "field 'tvHomePage' and method 'onClick'");
        target.tvHomePage = Utils.castView(view, R.id.tvHomePage, "field 'tvHomePage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvPolicy, "field 'tvPolicy' and method 'onClick'");
        target.tvPolicy = Utils.castView(view, R.id.tvPolicy, "field 'tvPolicy'", TextView.class);
        target.tvState_Notification = Utils.findRequiredViewAsType(source, R.id.tv_state_notification, "field 'tvState_Notification'", TextView.class);
        target.tvState_autoBcc = Utils.findRequiredViewAsType(source, R.id.tv_state_auto_bcc, "field 'tvState_autoBcc'", TextView.class);
        target.txtEmailRecover = Utils.findRequiredViewAsType(source, R.id.txt_email_recover, "field 'txtEmailRecover'", TextView.class);
        target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAds'", FrameLayout.class);

        // Thirteen ids, including rows with no field at all (bcc, signature, notification, more
        // apps, rate, report, share) that are reached only through this loop; a missing id here
        // throws just like a missing field.
        int[] clickIds = {R.id.btn_ads, R.id.btn_bcc, R.id.btn_create_your_signature, R.id.btn_enable_avatar,
                R.id.btn_enable_notification, R.id.btn_enable_resize, R.id.btn_more_apps, R.id.btn_rate_app,
                R.id.btn_report, R.id.btn_sercu_password, R.id.btn_share_app, R.id.tvHomePage, R.id.tvPolicy};
        clickViews = new View[clickIds.length];
        for (int i = 0; i < clickIds.length; i++) {
            view = Utils.findRequiredView(source, clickIds[i], "method 'onClick'");
            clickViews[i] = view;
            // A new debounced listener per view, so a rapid repeat tap is dropped before it
            // reaches the activity's switch on the view id.
            view.setOnClickListener(new SettingsClickListener(this, target));
        }
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // The target is read into a local first, so the field can be cleared before the activity's
        // fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.btnAds = null;
        target.divGiftAds = null;
        target.imgGift = null;
        target.btn_enable_avatar = null;
        target.btn_enable_resize = null;
        target.btn_sercu_password = null;
        target.recoverEmailDivider = null;
        target.recoverEmailLayout = null;
        target.switchSecuPassword = null;
        target.switch_enable_avatar = null;
        target.switch_enable_resize = null;
        target.tvCurrVersion = null;
        target.tvHomePage = null;
        target.tvPolicy = null;
        target.tvState_Notification = null;
        target.tvState_autoBcc = null;
        target.txtEmailRecover = null;
        target.viewBannerAds = null;

        // clickViews is always filled by the constructor, so it is non-null on this first and only
        // pass; afterwards the rows no longer call into the activity.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
