/*
 * View binding for NotificationActivity: the constructor looks up each view by id in the source
 * view, casts it and writes it into the activity's fields. It also gives the five clickable views
 * debounced listeners that all route to the activity's onClick. The binding keeps its own
 * references to those five views so unbind can remove the listeners later. unbind clears the
 * activity's fields and may be called at most once.
 */
package com.zenrivel.email.ui.setting.noti;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class NotificationActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which is how a repeated unbind is caught.
     */
    private NotificationActivity target;

    private View btnEnableNotificationView;
    private View lnlTimeView;
    private View lnlSoundView;
    private View lnlDisturbFromView;
    private View lnlDisturbToView;

    /**
     * Lookups use the required variants, which throw when an id is missing from the layout or the
     * view has the wrong type; the quoted descriptions name the field or method for that error.
     */
    public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
        target.switchNotifyNewMail = Utils.findRequiredViewAsType(source, R.id.switch_enable_notify, "field 'switchNotifyNewMail'", SwitchCompat.class);
        // Looked up and cast in two steps because this view is both stored in a field and given a
        // click listener.
        view = Utils.findRequiredView(source, R.id.btn_enable_notification, "field 'btn_enable_notification' and method 'onClick'");
        target.btn_enable_notification = Utils.castView(view, R.id.btn_enable_notification, "field 'btn_enable_notification'", Button.class);
        btnEnableNotificationView = view;
        view.setOnClickListener(new EnableButtonClickListener(this, target));

        target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAds'", FrameLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lnl_Time, "field 'lnl_Time' and method 'onClick'");
        // Stored as a plain View, so no cast is needed.
        target.lnl_Time = view;
        lnlTimeView = view;
        view.setOnClickListener(new TimeRowClickListener(this, target));

        target.tvTimeTitle = Utils.findRequiredViewAsType(source, R.id.tvTimeTitle, "field 'tvTimeTitle'", TextView.class);
        target.switch_enable_disturb = Utils.findRequiredViewAsType(source, R.id.switch_enable_disturb, "field 'switch_enable_disturb'", SwitchCompat.class);
        target.lnl_Time_disturb = Utils.findRequiredView(source, R.id.lnl_Time_disturb, "field 'lnl_Time_disturb'");
        target.tvTimeToTitle = Utils.findRequiredViewAsType(source, R.id.tvTimeToTitle, "field 'tvTimeToTitle'", TextView.class);
        target.tvTimeTo = Utils.findRequiredViewAsType(source, R.id.tvTimeTo, "field 'tvTimeTo'", TextView.class);
        target.tvTimeFromTitle = Utils.findRequiredViewAsType(source, R.id.tvTimeFromTitle, "field 'tvTimeFromTitle'", TextView.class);
        target.tvTimeFrom = Utils.findRequiredViewAsType(source, R.id.tvTimeFrom, "field 'tvTimeFrom'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lnl_sound, "field 'lnl_sound' and method 'onClick'");
        target.lnl_sound = view;
        lnlSoundView = view;
        view.setOnClickListener(new SoundRowClickListener(this, target));

        target.tvSoundTitle = Utils.findRequiredViewAsType(source, R.id.tvSoundTitle, "field 'tvSoundTitle'", TextView.class);
        target.tvSound = Utils.findRequiredViewAsType(source, R.id.tvSound, "field 'tvSound'", TextView.class);
        target.switchEnableSound = Utils.findRequiredViewAsType(source, R.id.switch_enable_sound, "field 'switchEnableSound'", SwitchCompat.class);

        // The start and end rows have no activity field; only this binding holds them, so it can
        // detach their listeners in unbind.
        view = Utils.findRequiredView(source, R.id.lnl_disturb_from, "method 'onClick'");
        lnlDisturbFromView = view;
        view.setOnClickListener(new DisturbFromClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.lnl_disturb_to, "method 'onClick'");
        lnlDisturbToView = view;
        view.setOnClickListener(new DisturbToClickListener(this, target));
    }

    @Override
    public void unbind() {
        // The target is copied to a local so the field can be cleared before the activity's fields
        // are nulled; a second call finds null and throws.
        NotificationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.switchNotifyNewMail = null;
        target.btn_enable_notification = null;
        target.viewBannerAds = null;
        target.tvTime = null;
        target.lnl_Time = null;
        target.tvTimeTitle = null;
        target.switch_enable_disturb = null;
        target.lnl_Time_disturb = null;
        target.tvTimeToTitle = null;
        target.tvTimeTo = null;
        target.tvTimeFromTitle = null;
        target.tvTimeFrom = null;
        target.lnl_sound = null;
        target.tvSoundTitle = null;
        target.tvSound = null;
        target.switchEnableSound = null;

        // Detaching the listeners drops each view's link to a listener that holds the binding and
        // the activity, and then the view references are released too.
        btnEnableNotificationView.setOnClickListener(null);
        btnEnableNotificationView = null;
        lnlTimeView.setOnClickListener(null);
        lnlTimeView = null;
        lnlSoundView.setOnClickListener(null);
        lnlSoundView = null;
        lnlDisturbFromView.setOnClickListener(null);
        lnlDisturbFromView = null;
        lnlDisturbToView.setOnClickListener(null);
        lnlDisturbToView = null;
    }
}
