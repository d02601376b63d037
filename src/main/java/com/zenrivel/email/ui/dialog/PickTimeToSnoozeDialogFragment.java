/*
 * Dialog that offers snooze times and reports the chosen moment in epoch milliseconds.
 * onCreateView binds four option views and calls setupTimeOptions, which stores a timestamp on
 * three of them. A click either reports the stored timestamp of the clicked option or opens a date
 * picker followed by a time picker. The dialog is dismissed after any click, and the listener must
 * be set before then.
 */
package com.zenrivel.email.ui.dialog;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.base.DelayedBaseFragment;
import com.zenrivel.email.ui.customview.ItemSnoozedTimePicker;

import java.util.Calendar;

public class PickTimeToSnoozeDialogFragment extends DelayedBaseFragment {
    /**
     * Option views bound from the layout. Each one holds its own timestamp.
     */
    ItemSnoozedTimePicker itemLaterToday;

    ItemSnoozedTimePicker itemTomorrow;

    ItemSnoozedTimePicker itemNextWeek;

    ItemSnoozedTimePicker itemPickDate;

    Unbinder unbinder;
    /**
     * Called without a null check in onViewClicked and in the picker callback.
     */
    public PickTimeToSnoozeDialogFragment.OnTimeSelectedListener listener;

    /**
     * Timestamps are worked out once, when the view is created, from the current clock. Seconds
     * and milliseconds are not reset, so a value such as 18:00 keeps the current seconds and
     * milliseconds.
     */
    private void setupTimeOptions() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 18);
        calendar.set(Calendar.MINUTE, 0);

        Calendar with08AMToday = Calendar.getInstance();
        // Despite its name, with08AMToday is the current time. For example, at 14:30 the option is
        // shown with today 18:00, and at 19:05 it is hidden and its timestamp is not set.
        if (with08AMToday.get(Calendar.HOUR_OF_DAY) < 18) {
            itemLaterToday.setVisibility(View.VISIBLE);
            itemLaterToday.timestamp = calendar.getTimeInMillis();
        } else {
            itemLaterToday.setVisibility(View.GONE);
        }

        calendar = Calendar.getInstance();
        // Adds a day before setting 08:00, so a month or year end rolls over. For example, on 31
        // December the result is 1 January at 08:00.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);
        itemTomorrow.timestamp = calendar.getTimeInMillis();

        calendar = Calendar.getInstance();
        // Moves ahead one week, then to Monday of that week, which depends on the locale's first
        // day of the week. For example, with a Sunday-first week, Wednesday gives the Monday five
        // days later, and Sunday gives the Monday eight days later.
        calendar.add(Calendar.WEEK_OF_MONTH, 1);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);
        itemNextWeek.timestamp = calendar.getTimeInMillis();
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(long timestamp);
    }

    public void setOnTimeSelectedListener(PickTimeToSnoozeDialogFragment.OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The three fixed options report their stored timestamp. Pick-date opens the pickers instead.
     * dismiss runs in every case, including right after the picker is shown. The picker callback
     * then uses the listener captured from this fragment.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_late_today:
                listener.onTimeSelected(itemLaterToday.timestamp);
                break;

            case R.id.item_tomorrow:
                listener.onTimeSelected(itemTomorrow.timestamp);
                break;

            case R.id.item_next_week:
                listener.onTimeSelected(itemNextWeek.timestamp);
                break;

            case R.id.item_pick_date:
                showDatePicker();
                break;
        }
        dismiss();
    }

    /**
     * Chains a date picker and a time picker, both starting at the current date and time, with the
     * clock in 24-hour form. Seconds are set to 0 but milliseconds keep the current value.
     * Cancelling either picker reports nothing.
     */
    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        Context context = getContext();
        new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            new TimePickerDialog(context, (view1, hourOfDay, minute) -> {
                Calendar selectedCalendar = Calendar.getInstance();
                // Reads the date from the date picker view, which holds the same values passed to
                // the callback.
                selectedCalendar.set(view.getYear(), view.getMonth(), view.getDayOfMonth(), view1.getCurrentHour(), view1.getCurrentMinute(), 0);
                listener.onTimeSelected(selectedCalendar.getTimeInMillis());
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);

        View view = inflater.inflate(R.layout.dialog_pick_time_to_snooze, container, false);
        // Binding must come before setupTimeOptions, which writes to the bound option views.
        unbinder = ButterKnife.bind(this, view);

        setupTimeOptions();

        return view;
    }
}
