/*
 * Connects MainToolbar to its layout. It finds and casts the back, filter, search and no-ads
 * buttons, the two title views, the title container and the inner support Toolbar, and stores each
 * on the target. Each of the four buttons gets a listener built with this binding and the target.
 * The buttons are also kept in private fields so unbind can detach their listeners after nulling
 * the target's fields. A second unbind throws.
 */
package com.zenrivel.email.ui.main.customview;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class MainToolbar_ViewBinding implements Unbinder {
  private MainToolbar target;

  private View btnBackView;
  private View btnFilterView;
  private View btnSearchView;
  private View btnNoAdsView;

  public MainToolbar_ViewBinding(final MainToolbar target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new ToolbarClickListener(this, target));
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tvTitle2'", TextView.class);
    target.lnlTitle = Utils.findRequiredViewAsType(source, R.id.lnl_title, "field 'lnlTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_filter, "field 'btnFilter' and method 'onViewClicked'");
    target.btnFilter = Utils.castView(view, R.id.btn_filter, "field 'btnFilter'", ImageButton.class);
    btnFilterView = view;
    view.setOnClickListener(new MainToolbarClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", ImageButton.class);
    btnSearchView = view;
    view.setOnClickListener(new SearchClickListener(this, target));
    // The view with id tool_bar_container becomes the Toolbar that getToolBar returns.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar_container, "field 'toolBar'", Toolbar.class);
    // btnNoAds is a plain View, so no cast is needed. The view is still required, so binding fails
    // if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.btn_no_ads, "field 'btnNoAds' and method 'onViewClicked'");
    target.btnNoAds = view;
    btnNoAdsView = view;
    view.setOnClickListener(new NoAdsClickListener(this, target));
  }

  @Override
  public void unbind() {
    MainToolbar target = this.target;
    // target is nulled right after this check, which is what makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.tvTitle2 = null;
    target.lnlTitle = null;
    target.btnFilter = null;
    target.btnSearch = null;
    target.toolBar = null;
    target.btnNoAds = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnFilterView.setOnClickListener(null);
    btnFilterView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    btnNoAdsView.setOnClickListener(null);
    btnNoAdsView = null;
  }
}
