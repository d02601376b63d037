/*
 * Binds the signature screen's toolbar, email and signature labels and ad container into the
 * activity's fields. It also attaches a debounced click listener to the signature row that
 * forwards to the activity's onClick. Only the row view is kept, because unbind needs it to remove
 * that listener. unbind nulls the fields and throws if the bindings were already cleared.
 */
package com.zenrivel.email.ui.setting.signature;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class SignatureActivity_ViewBinding implements Unbinder {
  private SignatureActivity target;

  private View lnlSignatureView;

  public SignatureActivity_ViewBinding(final SignatureActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.tvYourMail = Utils.findRequiredViewAsType(source, R.id.tv_your_mail, "field 'tvYourMail'", TextView.class);
    target.tvYourSignature = Utils.findRequiredViewAsType(source, R.id.tv_your_signature, "field 'tvYourSignature'", TextView.class);
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAds'", FrameLayout.class);
    // The row is looked up as a plain View; the activity keeps no field for it, only its click
    // handling.
    view = Utils.findRequiredView(source, R.id.lnl_signature, "method 'onClick'");
    lnlSignatureView = view;
    view.setOnClickListener(new SignatureClickListener(this, target));
  }

  @Override
  public void unbind() {
    SignatureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tvYourMail = null;
    target.tvYourSignature = null;
    target.viewBannerAds = null;

    lnlSignatureView.setOnClickListener(null);
    lnlSignatureView = null;
  }
}
