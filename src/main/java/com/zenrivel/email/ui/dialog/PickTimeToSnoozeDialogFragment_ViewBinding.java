/*
 * Connects the snooze dialog's four option views to the fragment's fields and gives each a
 * debouncing click listener that leads to onViewClicked. unbind clears the fields and removes the
 * listeners, and a second call throws.
 */
package com.zenrivel.email.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.customview.ItemSnoozedTimePicker;

public class PickTimeToSnoozeDialogFragment_ViewBinding implements Unbinder {
  private PickTimeToSnoozeDialogFragment target;

  private View viewLaterToday;

  private View viewTomorrow;

  private View viewNextWeek;

  private View viewPickDate;

  public PickTimeToSnoozeDialogFragment_ViewBinding(final PickTimeToSnoozeDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Each id is looked up once and used both as a typed field and as a click target. castView
    // throws if the view is not an ItemSnoozedTimePicker.
    view = Utils.findRequiredView(source, R.id.item_late_today, "field 'itemLaterToday' and method 'onViewClicked'");
    target.itemLaterToday = Utils.castView(view, R.id.item_late_today, "field 'itemLaterToday'", ItemSnoozedTimePicker.class);
    // The view is kept so unbind can clear its listener.
    viewLaterToday = view;
    view.setOnClickListener(new SnoozeLaterTodayClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.item_tomorrow, "field 'itemTomorrow' and method 'onViewClicked'");
    target.itemTomorrow = Utils.castView(view, R.id.item_tomorrow, "field 'itemTomorrow'", ItemSnoozedTimePicker.class);
    viewTomorrow = view;
    view.setOnClickListener(new SnoozeTomorrowClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.item_next_week, "field 'itemNextWeek' and method 'onViewClicked'");
    target.itemNextWeek = Utils.castView(view, R.id.item_next_week, "field 'itemNextWeek'", ItemSnoozedTimePicker.class);
    viewNextWeek = view;
    view.setOnClickListener(new SnoozeNextWeekClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.item_pick_date, "field 'itemPickDate' and method 'onViewClicked'");
    target.itemPickDate = Utils.castView(view, R.id.item_pick_date, "field 'itemPickDate'", ItemSnoozedTimePicker.class);
    viewPickDate = view;
    view.setOnClickListener(new SnoozeViewClickListener(this, target));
  }

  @Override
  public void unbind() {
    PickTimeToSnoozeDialogFragment target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first. The listeners are then removed so the views stop referring to the
    // fragment.
    target.itemLaterToday = null;
    target.itemTomorrow = null;
    target.itemNextWeek = null;
    target.itemPickDate = null;

    viewLaterToday.setOnClickListener(null);
    viewLaterToday = null;
    viewTomorrow.setOnClickListener(null);
    viewTomorrow = null;
    viewNextWeek.setOnClickListener(null);
    viewNextWeek = null;
    viewPickDate.setOnClickListener(null);
    viewPickDate = null;
  }
}
