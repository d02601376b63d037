/*
 * Butter Knife view binding for the file picker, found by ButterKnife.bind through this class's
 * name. The constructor fills the activity's view fields from the inflated layout by id, and
 * unbind clears them again.
 */
package com.zenrivel.email.ui.compose;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.compose.customview.EmptyRecyclerView;

public class FilesMangerActivity_ViewBinding implements Unbinder {
  private FilesMangerActivity target;

  public FilesMangerActivity_ViewBinding(FilesMangerActivity target, View source) {
    this.target = target;

    // findRequired lookups throw if an id is missing from the layout or the view has the wrong
    // type, so a layout change that drops one of these ids fails at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.viewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewLargeNativeAds = Utils.findRequiredViewAsType(source, R.id.view_large_native_ads, "field 'viewLargeNativeAds'", FrameLayout.class);
    target.lnlInfoFilesSelect = Utils.findRequiredView(source, R.id.lnl_info_select, "field 'lnlInfoFilesSelect'");
    target.tvQuantitySelect = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tvQuantitySelect'", TextView.class);
    target.tvAllSizeSelect = Utils.findRequiredViewAsType(source, R.id.tv_all_size, "field 'tvAllSizeSelect'", TextView.class);
    target.rvFiles = Utils.findRequiredViewAsType(source, R.id.rv_files, "field 'rvFiles'", EmptyRecyclerView.class);
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAds'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FilesMangerActivity target = this.target;
    // unbind can run only once: it drops the target first, so a second call finds null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.viewEmpty = null;
    target.viewLargeNativeAds = null;
    target.lnlInfoFilesSelect = null;
    target.tvQuantitySelect = null;
    target.tvAllSizeSelect = null;
    target.rvFiles = null;
    target.viewBannerAds = null;
  }
}
