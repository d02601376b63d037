/*
 * Looks up the splash overlay, toolbar and logo in the inflated layout and assigns them to
 * SignInGoogleActivity's package-private fields; unbind clears them again.
 * Utils.findRequiredViewAsType throws if a view is missing or has the wrong type, so the layout
 * must keep these ids.
 */
package com.zenrivel.email.ui.signin;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.signin.customview.SplashScreenView;

public class SignInGoogleActivity_ViewBinding implements Unbinder {
  private SignInGoogleActivity target;

  public SignInGoogleActivity_ViewBinding(SignInGoogleActivity target, View source) {
    this.target = target;

    target.splashScreenView = Utils.findRequiredViewAsType(source, R.id.splash_screen_view, "field 'splashScreenView'", SplashScreenView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'ivLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    SignInGoogleActivity target = this.target;
    // Because target is nulled on the first unbind, a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashScreenView = null;
    target.mToolbar = null;
    target.ivLogo = null;
  }
}
