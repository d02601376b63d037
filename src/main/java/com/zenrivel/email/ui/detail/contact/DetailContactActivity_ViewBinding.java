/*
 * Binds the activity's views by id and wires click listeners for the thumbnail, the address and
 * the search button, each forwarding to the activity's onClick. The constructor keeps the
 * clickable views so that unbind can detach their listeners later. unbind also clears every bound
 * field, which drops the references back to the activity.
 */
package com.zenrivel.email.ui.detail.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class DetailContactActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and it serves as the flag that makes a second unbind call throw.
   */
  private DetailContactActivity target;

  private View viewImvThumbnail;

  private View viewTvAddressMail;

  private View viewBtnSearch;

  @UiThread
  public DetailContactActivity_ViewBinding(final DetailContactActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if an id is missing from the layout. The description string
    // is used in the error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.imv_thumbnail, "field 'imvThumbnail' and method 'onClick'");
    target.imvThumbnail = Utils.castView(view, R.id.imv_thumbnail, "field 'imvThumbnail'", ImageView.class);
    viewImvThumbnail = view;
    view.setOnClickListener(new ThumbnailClickListener(this, target));
    target.tvDisplayName = Utils.findRequiredViewAsType(source, R.id.tv_display_name, "field 'tvDisplayName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_address_mail, "field 'tvAddressMail' and method 'onClick'");
    target.tvAddressMail = Utils.castView(view, R.id.tv_address_mail, "field 'tvAddressMail'", TextView.class);
    viewTvAddressMail = view;
    view.setOnClickListener(new AddressClickListener(this, target));
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAds'", FrameLayout.class);
    // The search button gets only a listener and no field on the activity, so only its view is
    // kept here.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
    viewBtnSearch = view;
    view.setOnClickListener(new SearchClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is copied to a local and cleared before the fields, so the guard above rejects
    // any later call.
    this.target = null;

    target.mToolbar = null;
    target.imvThumbnail = null;
    target.tvDisplayName = null;
    target.tvAddressMail = null;
    target.viewBannerAds = null;

    viewImvThumbnail.setOnClickListener(null);
    viewImvThumbnail = null;
    viewTvAddressMail.setOnClickListener(null);
    viewTvAddressMail = null;
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
  }
}
