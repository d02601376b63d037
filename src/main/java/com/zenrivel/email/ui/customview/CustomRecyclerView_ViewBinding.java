/*
 * Fills six view fields of a CustomRecyclerView from its layout and clears them again on unbind.
 * No click listeners are set, so unbind only nulls the fields.
 */
package com.zenrivel.email.ui.customview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class CustomRecyclerView_ViewBinding implements Unbinder {
  private CustomRecyclerView target;

  public CustomRecyclerView_ViewBinding(CustomRecyclerView target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the layout lacks the id. The
    // typed lookups also throw when the view found is of another class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.flLoadingView = Utils.findRequiredViewAsType(source, R.id.fl_loading_view, "field 'flLoadingView'", ViewGroup.class);
    target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvEmptyText'", TextView.class);
    // This view is looked up without a class argument, so any view type with that id is accepted.
    target.llEmptyViewContainer = Utils.findRequiredView(source, R.id.ll_empty_view_container, "field 'llEmptyViewContainer'");
    target.flAdsContainer = Utils.findRequiredViewAsType(source, R.id.fl_ads_container, "field 'flAdsContainer'", ViewGroup.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CustomRecyclerView target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.flLoadingView = null;
    target.tvEmptyText = null;
    target.llEmptyViewContainer = null;
    target.flAdsContainer = null;
    target.llEmpty = null;
  }
}
