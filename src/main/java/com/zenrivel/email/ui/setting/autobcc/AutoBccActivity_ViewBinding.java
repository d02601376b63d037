/*
 * Connects AutoBccActivity to its layout. The constructor looks up each view by id and stores it
 * in the activity's package-private fields. The three row views also get debounced click listeners
 * that all call the activity's onClick, and they are kept here so unbind can detach those
 * listeners. unbind nulls every field it set and may run only once per binding.
 */
package com.zenrivel.email.ui.setting.autobcc;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.compose.customview.InputMoreMailsView;

public class AutoBccActivity_ViewBinding implements Unbinder {
  private AutoBccActivity target;

  /**
   * Held only so unbind can remove the click listeners after the activity's own fields have been
   * nulled.
   */
  private View autoBccView;

  private View bccMeView;

  private View bccOtherView;

  public AutoBccActivity_ViewBinding(final AutoBccActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if the id is absent from the inflated layout. The cast variants
    // also throw if the view has a different type, so the layout and these field types must match.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.amazingView = Utils.findRequiredView(source, R.id.amazing_view, "field 'amazingView'");
    target.swBccMe = Utils.findRequiredViewAsType(source, R.id.switch_bcc_me, "field 'swBccMe'", SwitchCompat.class);
    target.swBccOther = Utils.findRequiredViewAsType(source, R.id.switch_bcc_other, "field 'swBccOther'", SwitchCompat.class);
    target.swAutoBcc = Utils.findRequiredViewAsType(source, R.id.sw_auto_bcc, "field 'swAutoBcc'", SwitchCompat.class);
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAds'", FrameLayout.class);
    target.inputBccMailsView = Utils.findRequiredViewAsType(source, R.id.input_bcc_mails_view, "field 'inputBccMailsView'", InputMoreMailsView.class);
    target.tvMyMail = Utils.findRequiredViewAsType(source, R.id.my_mail, "field 'tvMyMail'", TextView.class);
    target.tvBccTitle = Utils.findRequiredViewAsType(source, R.id.title_bbc_me, "field 'tvBccTitle'", TextView.class);
    target.tvBccOtherTitle = Utils.findRequiredViewAsType(source, R.id.title_bbc_other, "field 'tvBccOtherTitle'", TextView.class);
    // The description names both the field and the onClick method, and it appears in the error
    // thrown if the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_auto_bcc, "field 'btnAutoBcc' and method 'onClick'");
    target.btnAutoBcc = Utils.castView(view, R.id.btn_auto_bcc, "field 'btnAutoBcc'", Button.class);
    autoBccView = view;
    // Each listener gets both this binding and the target, and passes the clicked view on
    // unchanged; onClick switches on that view's id.
    view.setOnClickListener(new AutoBccButtonClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_bbc_me, "field 'viewBbcMe' and method 'onClick'");
    target.viewBbcMe = view;
    bccMeView = view;
    view.setOnClickListener(new BccMeButtonClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_bbc_other, "field 'viewBbcOthers' and method 'onClick'");
    target.viewBbcOthers = view;
    bccOtherView = view;
    view.setOnClickListener(new BccOtherButtonClickListener(this, target));
  }

  @Override
  public void unbind() {
    AutoBccActivity target = this.target;
    // A second unbind throws instead of passing silently, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.amazingView = null;
    target.swBccMe = null;
    target.swBccOther = null;
    target.swAutoBcc = null;
    target.viewBannerAds = null;
    target.inputBccMailsView = null;
    target.tvMyMail = null;
    target.tvBccTitle = null;
    target.tvBccOtherTitle = null;
    target.btnAutoBcc = null;
    target.viewBbcMe = null;
    target.viewBbcOthers = null;

    // Listeners are detached so the views no longer hold references to the activity through them.
    autoBccView.setOnClickListener(null);
    autoBccView = null;
    bccMeView.setOnClickListener(null);
    bccMeView = null;
    bccOtherView.setOnClickListener(null);
    bccOtherView = null;
  }
}
