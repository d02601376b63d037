/*
 * Binds FolderSelector's title text, add-container layout and back view from the source hierarchy,
 * and unbind clears them again. The required-view lookups throw during construction if an id is
 * missing or has the wrong type, so a layout without one of these ids cannot be bound. unbind may
 * run only once.
 */
package com.zenrivel.email.ui.main.customview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class FolderSelector_ViewBinding implements Unbinder {
  private FolderSelector target;

  public FolderSelector_ViewBinding(FolderSelector target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.llAdd, "field 'linearLayout'", LinearLayout.class);
    target.ivBack = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
  }

  @Override
  public void unbind() {
    FolderSelector target = this.target;
    // The guard below works because target is set to null before the fields are cleared, so a
    // second unbind throws instead of clearing them twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.linearLayout = null;
    target.ivBack = null;
  }
}
