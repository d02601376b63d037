/*
 * Connects SignInFragment to its inflated layout. The constructor looks up each required view by
 * id, stores the fields the fragment uses, and attaches click listeners to the manual-config,
 * sign-in, show-password and back views. unbind nulls the fragment's fields and detaches those
 * listeners, and it can run only once per instance.
 */
package com.zenrivel.email.ui.signin;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.signin.customview.SplashScreenView;

public class SignInFragment_ViewBinding implements Unbinder {
  private SignInFragment target;

  /**
   * These views carry listeners, so they are kept here even when the fragment has no field for
   * them.
   */
  private View manualConfigView;
  private View signInView;
  private View showPasswordView;
  private View backView;

  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, so the layout must
    // contain all of these views.
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", EditText.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.divEmail = Utils.findRequiredView(source, R.id.div_email, "field 'divEmail'");
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
    target.divPassword = Utils.findRequiredView(source, R.id.div_password, "field 'divPassword'");
    target.tvLoginFailed = Utils.findRequiredViewAsType(source, R.id.tv_login_failed, "field 'tvLoginFailed'", TextView.class);
    target.btnOtherMail = Utils.findRequiredViewAsType(source, R.id.tv_other_mail, "field 'btnOtherMail'", TextView.class);
    // This view is both the tvManualConfig field and a click target, so it is checked as a
    // TextView and also stored here.
    view = Utils.findRequiredView(source, R.id.btn_manual_config, "field 'tvManualConfig' and method 'onClick'");
    target.tvManualConfig = Utils.castView(view, R.id.btn_manual_config, "field 'tvManualConfig'", TextView.class);
    manualConfigView = view;
    view.setOnClickListener(new ManualConfigClickListener(this, target));
    target.splashScreenView = Utils.findRequiredViewAsType(source, R.id.splash_screen_view, "field 'splashScreenView'", SplashScreenView.class);
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads, "field 'viewBannerAds'", FrameLayout.class);
    // The sign-in, show-password and back views have no fragment field and are reachable only
    // through these references.
    view = Utils.findRequiredView(source, R.id.btn_sign_in, "method 'onClick'");
    signInView = view;
    view.setOnClickListener(new SignInButtonClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_show_password, "method 'onClick'");
    showPasswordView = view;
    view.setOnClickListener(new ShowPasswordClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new SignInBackClickListener(this, target));
  }

  @Override
  public void unbind() {
    SignInFragment target = this.target;
    // Throws on a second call, because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null until the next bind in onCreateView.
    target.edtEmail = null;
    target.imgLogo = null;
    target.divEmail = null;
    target.edtPassword = null;
    target.divPassword = null;
    target.tvLoginFailed = null;
    target.btnOtherMail = null;
    target.tvManualConfig = null;
    target.splashScreenView = null;
    target.viewBannerAds = null;

    // Listeners are removed before the references are dropped, so the views no longer point at
    // this binding or the fragment.
    manualConfigView.setOnClickListener(null);
    manualConfigView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    showPasswordView.setOnClickListener(null);
    showPasswordView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
