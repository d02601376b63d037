/*
 * Receives the time chosen in the picker, stores it as minutes since midnight for the start or end
 * of quiet hours, and shows it again on screen.
 */
package com.zenrivel.email.ui.setting.noti;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.zenrivel.email.util.AppUtils;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final NotificationActivity activity;
    final boolean fromStart;

    TimeSetListener(NotificationActivity activity, boolean fromStart) {
        this.activity = activity;
        this.fromStart = fromStart;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        // For example, 21:30 gives 21 * 60 + 30 = 1290, the same unit that showTime and
        // showTimePicker use.
        int total = (hour * 60) + minute;
        if (fromStart) {
            AppUtils.setTimeFrom(total);
        } else {
            AppUtils.setTimeTo(total);
        }
        activity.showTime(total, fromStart);
    }
}
