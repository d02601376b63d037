/*
 * Connects the confirm dialog's title, checkbox, OK and cancel views to the fragment. Clicks are
 * routed through debouncing listeners to onTvOkClicked and onTvCancelClicked. unbind clears the
 * fields and listeners, and a second unbind throws.
 */
package com.zenrivel.email.ui.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class ConfirmDialogFragment_ViewBinding implements Unbinder {
  private ConfirmDialogFragment target;

  private View viewOk;

  private View viewCancel;

  public ConfirmDialogFragment_ViewBinding(final ConfirmDialogFragment target, View source) {
    this.target = target;

    View view;
    // The layout must provide each id with the matching type, or the lookup throws.
    target.tvTitleConfirm = Utils.findRequiredViewAsType(source, R.id.tv_title_confirm, "field 'tvTitleConfirm'", TextView.class);
    target.cbConfirm = Utils.findRequiredViewAsType(source, R.id.cb_confirm, "field 'cbConfirm'", CheckBox.class);
    // Each clickable view is stored so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onTvOkClicked'");
    viewOk = view;
    view.setOnClickListener(new ConfirmOkClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onTvCancelClicked'");
    viewCancel = view;
    view.setOnClickListener(new ConfirmCancelClickListener(this, target));
  }

  @Override
  public void unbind() {
    ConfirmDialogFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleConfirm = null;
    target.cbConfirm = null;

    // Listeners are removed so the views no longer point back at the fragment.
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
