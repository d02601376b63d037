/*
 * Binds MainActivity's view fields to the views with matching ids under the given root, and clears
 * them again on unbind. Every lookup is required, so a missing id or a wrong view type fails at
 * bind time with the field name in the message.
 */
package com.zenrivel.email.ui.main;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.main.customview.MainNavigationView;
import com.zenrivel.email.ui.main.customview.MainToolbar;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The description string names the field in the error if the view is missing or of another
    // type.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MainToolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view_content, "field 'navigationView'", MainNavigationView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.llProgress, "field 'llProgress'", LinearLayout.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAds'", FrameLayout.class);
    target.fabMain = Utils.findRequiredViewAsType(source, R.id.fabMain, "field 'fabMain'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    // Works only once: the target reference is dropped first, so a second call throws
    // IllegalStateException. Then every bound field is nulled to release the views.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.drawerLayout = null;
    target.navigationView = null;
    target.llProgress = null;
    target.tvState = null;
    target.viewBannerAds = null;
    target.fabMain = null;
  }
}
