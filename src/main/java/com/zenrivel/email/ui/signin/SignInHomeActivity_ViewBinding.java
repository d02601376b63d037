/*
 * Binds frmContainer from R.id.frm_container on construction and clears it on unbind.
 * findRequiredViewAsType throws if the view is missing or has the wrong type.
 */
package com.zenrivel.email.ui.signin;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class SignInHomeActivity_ViewBinding implements Unbinder {
  private SignInHomeActivity target;

  public SignInHomeActivity_ViewBinding(SignInHomeActivity target, View source) {
    this.target = target;

    target.frmContainer = Utils.findRequiredViewAsType(source, R.id.frm_container, "field 'frmContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SignInHomeActivity target = this.target;
    // Clearing target marks the binding as used, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frmContainer = null;
  }
}
