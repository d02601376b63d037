/*
 * Settings screen for new-mail notifications, with rows for quiet hours, their start and end
 * times, and sound. Each toggle writes the new value to AppPreferences and flips the matching
 * switch, and that switch's change listener then refreshes the rest of the UI. Times are read and
 * written through AppUtils as minutes since midnight. Clicks arrive through the view binding's
 * listeners and are dispatched by view id in onClick. When new-mail notification is off, the other
 * rows are greyed and their switches hidden, and a banner ad is requested on each resume while the
 * network is up.
 */
package com.zenrivel.email.ui.setting.noti;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenrivel.email.ui.base.BaseActivity;
import com.zenrivel.email.util.AppPreferences;
import com.zenrivel.email.util.AppUtils;
import com.zenrivel.email.util.NetworkUtils;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class NotificationActivity extends BaseActivity {

    Toolbar mToolbar;
    SwitchCompat switchNotifyNewMail;
    Button btn_enable_notification;
    FrameLayout viewBannerAds;
    TextView tvTime;
    View lnl_Time;
    TextView tvTimeTitle;
    SwitchCompat switch_enable_disturb;
    View lnl_Time_disturb;
    TextView tvTimeToTitle;
    TextView tvTimeTo;
    TextView tvTimeFromTitle;
    TextView tvTimeFrom;
    View lnl_sound;
    TextView tvSoundTitle;
    TextView tvSound;
    SwitchCompat switchEnableSound;

    /**
     * Single click entry point for the bound rows and button; an id not listed here falls through
     * and does nothing.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.lnl_Time:
                toggleDisturb();
                break;
            case R.id.lnl_sound:
                toggleSound();
                break;
            case R.id.lnl_disturb_from:
                showTimePicker(true);
                break;
            case R.id.lnl_disturb_to:
                showTimePicker(false);
                break;
            case R.id.btn_enable_notification:
                toggleNotification();
                break;
        }
    }

    /**
     * Flips the quiet-hours preference. setChecked then fires DisturbCheckListener, which also
     * shows or hides the time window.
     */
    public void toggleDisturb() {
        // The new value is the opposite of the switch's current state, so the switch, not the
        // stored preference, decides the direction of the flip.
        boolean enabled = !switch_enable_disturb.isChecked();
        AppPreferences.getDefaultInstance().setDisturbNotifyNewMail(enabled);
        switch_enable_disturb.setChecked(enabled);
        tvTime.setText(enabled ? R.string.no_notification : R.string.noti_off);
    }

    public void toggleNotification() {
        boolean enabled = !switchNotifyNewMail.isChecked();
        AppPreferences.getDefaultInstance().setNotifyNewMail(enabled);
        // NewMailCheckListener is attached in onCreate, so this setChecked also runs
        // setSettingsEnabled and the other rows follow the new state.
        switchNotifyNewMail.setChecked(enabled);
        btn_enable_notification.setText(enabled ? R.string.noti_on : R.string.noti_off);
    }



    public void toggleSound() {
        boolean enabled = !switchEnableSound.isChecked();
        AppPreferences.getDefaultInstance().setNotifySound(enabled);
        // setChecked fires SoundCheckListener, which calls updateSoundText; the setText below then
        // writes the same label a second time.
        switchEnableSound.setChecked(enabled);
        tvSound.setText(enabled ? R.string.noti_on : R.string.noti_off);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // bind must follow setContentView, because the binding looks up every view by id in the
        // content view and the fields stay null until it runs.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        mToolbar.setNavigationOnClickListener(new NavigateBackListener(this));
        getSupportActionBar().setTitle(getString(R.string.new_mail_notification));
        btn_enable_notification.setText(AppPreferences.getDefaultInstance().isNotifyNewMail() ? R.string.noti_on : R.string.noti_off);
        setSettingsEnabled(AppPreferences.getDefaultInstance().isNotifyNewMail());
        // Each switch is set from the stored preference before its listener is attached, so this
        // first setChecked fires no listener; the matching UI method is called directly just above
        // instead.
        switchNotifyNewMail.setChecked(AppPreferences.getDefaultInstance().isNotifyNewMail());
        switchNotifyNewMail.setOnCheckedChangeListener(new NewMailCheckListener(this));
        setDisturbUi(AppPreferences.getDefaultInstance().isDisturbNotifyNewMail());
        switch_enable_disturb.setChecked(AppPreferences.getDefaultInstance().isDisturbNotifyNewMail());
        switch_enable_disturb.setOnCheckedChangeListener(new DisturbCheckListener(this));
        updateSoundText(AppPreferences.getDefaultInstance().isNotifySound());
        switchEnableSound.setChecked(AppPreferences.getDefaultInstance().isNotifySound());
        switchEnableSound.setOnCheckedChangeListener(new SoundCheckListener(this));
        // Both quiet-hours times come back as minutes since midnight; showTime turns each into
        // text for its label.
        showTime(AppUtils.getTimeTo(), false);
        showTime(AppUtils.getTimeFrom(), true);
    }

    /**
     * Sets only the label text; the switch state itself is left to the caller.
     */
    public void updateSoundText(boolean checked) {
        if (checked) {
            tvSound.setText(R.string.noti_on);
        } else {
            tvSound.setText(R.string.noti_off);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the screen requests a fresh banner.
        loadBannerAd();
    }

    /**
     * Formats minutes since midnight as HH:mm. For example, 545 gives "09:05". isFrom picks the
     * label: true for "from", false for "to". Values of 1440 or more print hours above 23.
     */
    public void showTime(int minutes, boolean isFrom) {
        StringBuilder stringBuilder = new StringBuilder();
        int hours = minutes / 60;
        int mins = minutes % 60;
        if (hours < 10) {
            stringBuilder.append("0");
        }
        stringBuilder.append(hours);
        stringBuilder.append(":");
        if (mins < 10) {
            stringBuilder.append("0");
        }
        stringBuilder.append(mins);
        if (isFrom) {
            tvTimeFrom.setText(stringBuilder.toString());
        } else {
            tvTimeTo.setText(stringBuilder.toString());
        }
    }

    /**
     * Shows the start and end time rows only while quiet hours are on, and sets the summary text
     * to match.
     */
    public void setDisturbUi(boolean checked) {
        if (checked) {
            lnl_Time_disturb.setVisibility(View.VISIBLE);
            tvTime.setText(R.string.no_notification);
        } else {
            lnl_Time_disturb.setVisibility(View.GONE);
            tvTime.setText(R.string.noti_off);
        }
    }

    public void loadBannerAd() {
        // No ad is requested when the network check fails. The Handler is created on the calling
        // thread, the main thread when called from onResume, so the ad is shown after the current
        // call returns.
        if (NetworkUtils.isNetworkAvailable(NotificationActivity.this)) {
            Handler handler = new Handler();
            handler.post(new BannerAdLoader(this));
        }

    }

    /**
     * Enabling also lets the quiet-hours row and its switch take input; a disabled lnl_Time gets
     * no click callbacks, so toggleDisturb cannot run from it. Values use one color and titles
     * another, dark when enabled and gray when not.
     */
    public void setSettingsEnabled(boolean enabled) {
        lnl_Time.setEnabled(enabled);
        switch_enable_disturb.setEnabled(enabled);
        if (enabled) {
            int cl_text2 = ContextCompat.getColor(this, R.color.dark_text_3);
            int cl_text3 = ContextCompat.getColor(this, R.color.dark_text_2);
            tvTime.setTextColor(cl_text2);
            tvTimeTitle.setTextColor(cl_text3);
            tvTimeTo.setTextColor(cl_text2);
            tvTimeToTitle.setTextColor(cl_text3);
            tvTimeFrom.setTextColor(cl_text2);
            tvTimeFromTitle.setTextColor(cl_text3);
            tvSound.setTextColor(cl_text2);
            tvSoundTitle.setTextColor(cl_text3);
            switch_enable_disturb.setVisibility(View.VISIBLE);
            switchEnableSound.setVisibility(View.VISIBLE);

        } else {
            int cl_text2 = ContextCompat.getColor(this, R.color.gray_text_2);
            int cl_text3 = ContextCompat.getColor(this, R.color.gray_text);
            tvTime.setTextColor(cl_text2);
            tvTimeTitle.setTextColor(cl_text3);
            tvTimeTo.setTextColor(cl_text2);
            tvTimeToTitle.setTextColor(cl_text3);
            tvTimeFrom.setTextColor(cl_text2);
            tvTimeFromTitle.setTextColor(cl_text3);
            tvSound.setTextColor(cl_text2);
            tvSoundTitle.setTextColor(cl_text3);
            switch_enable_disturb.setVisibility(View.GONE);
            switchEnableSound.setVisibility(View.GONE);
        }
    }

    /**
     * The picker opens at the stored time split into hour and minute, in 24-hour mode. isFrom has
     * the same meaning as in showTime.
     */
    public void showTimePicker(boolean isFrom) {
        int time = isFrom ? AppUtils.getTimeFrom() : AppUtils.getTimeTo();
        // Hour and minute come from the stored minutes, so 1290 opens the picker at 21:30;
        // TimeSetListener saves the choice and updates the same label.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimeSetListener(this, isFrom), time / 60, time % 60, true);
        timePickerDialog.setTitle("");
        timePickerDialog.show();
    }


}
