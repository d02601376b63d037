/*
 * Main-screen toolbar showing a title and an optional second line, which holds either the active
 * filter label or a custom subtitle. Filter, search and no-ads taps go to a ToolbarActionListener
 * supplied by the owner through setToolBarListener. MainToolbar_ViewBinding fills the view fields
 * and sets the button listeners. initListeners takes MainActivity from the context and settles the
 * no-ads button's visibility.
 */
package com.zenrivel.email.ui.main.customview;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrivel.email.FilterType;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.customview.BaseCustomView;
import com.zenrivel.email.ui.main.MainActivity;
import com.zenrivel.email.util.AppUtils;

public class MainToolbar extends BaseCustomView {

  /**
   * Set by initListeners from the context.
   */
  private MainActivity activity;
  private ToolbarActionListener toolbarListener;

  public MainToolbar(Context context) {
    super(context);
  }

  public MainToolbar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected int getLayoutResource() {
    return R.layout.tool_bar_main;
  }

  ImageButton btnBack;
  TextView tvTitle;
  TextView tvTitle2;
  LinearLayout lnlTitle;
  ImageButton btnFilter;
  ImageButton btnSearch;
  Toolbar toolBar;
  View btnNoAds;

  @Override
  protected void initListeners() {
    // The cast throws ClassCastException if the toolbar's context is not MainActivity.
    activity = (MainActivity) getContext();

    if(btnNoAds != null){
      if(AppUtils.isAppPurchased()){
        btnNoAds.setVisibility(GONE);
      }else {
        btnNoAds.setVisibility(VISIBLE);
      }
      // The no-ads button ends up hidden either way.
      btnNoAds.setVisibility(GONE);
    }
  }

  public Toolbar getToolBar() {
    return toolBar;
  }

  /**
   * Ids without a case are ignored. For filter, search and no-ads, a listener must already be set,
   * or the call throws NullPointerException.
   */
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_filter:
        toolbarListener.onFilterClick();
        break;
      case R.id.btn_search:
        toolbarListener.onSearchClick();
        break;
      case R.id.btn_no_ads:
        toolbarListener.onNoAdsClick();
        break;
    }
  }

  public void setFilterType(FilterType filterType) {
    // ALL hides the second line. UN_READ, FLAGGED and WITH_ATTACHMENTS show their own label. Any
    // other non-ALL value shows the line with whatever text it already had.
    tvTitle2.setVisibility(filterType == FilterType.ALL ? GONE : VISIBLE);
    switch (filterType) {
      case UN_READ:
        tvTitle2.setText(R.string.unread_mail);
        break;
      case FLAGGED:
        tvTitle2.setText(R.string.flagged_mail);
        break;
      case WITH_ATTACHMENTS:
        tvTitle2.setText(R.string.attach_mail);
        break;
      default:
        break;
    }
  }

  public void setSecondTitle(String title) {
    tvTitle2.setText(title);
    // Null and empty titles both hide the line, since TextUtils.isEmpty treats them alike.
    tvTitle2.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
  }

  public void setTitle(String title) {
    tvTitle.setText(title);
  }

  public void setToolBarListener(ToolbarActionListener listener) {
    toolbarListener = listener;
  }

  /**
   * Implemented by the toolbar's owner to handle the three action buttons.
   */
  public interface ToolbarActionListener {
    void onFilterClick();

    void onSearchClick();

    void onNoAdsClick();
  }
}
