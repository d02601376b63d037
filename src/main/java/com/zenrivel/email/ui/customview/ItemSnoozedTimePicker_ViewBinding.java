/*
 * Looks up the icon, title and time views of an ItemSnoozedTimePicker into its fields and clears
 * them again on unbind. It sets no listeners.
 */
package com.zenrivel.email.ui.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class ItemSnoozedTimePicker_ViewBinding implements Unbinder {
  private ItemSnoozedTimePicker target;

  public ItemSnoozedTimePicker_ViewBinding(ItemSnoozedTimePicker target, View source) {
    this.target = target;

    // Each typed lookup throws an IllegalStateException naming the field if the id is missing or
    // the view is of another class.
    target.imgItemSnoozedIcon = Utils.findRequiredViewAsType(source, R.id.img_item_snoozed_icon, "field 'imgItemSnoozedIcon'", ImageView.class);
    target.tvItemSnoozedTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_snoozed_title, "field 'tvItemSnoozedTitle'", TextView.class);
    target.tvItemSnoozedTime = Utils.findRequiredViewAsType(source, R.id.tv_item_snoozed_time, "field 'tvItemSnoozedTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemSnoozedTimePicker target = this.target;
    // A second unbind fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgItemSnoozedIcon = null;
    target.tvItemSnoozedTitle = null;
    target.tvItemSnoozedTime = null;
  }
}
