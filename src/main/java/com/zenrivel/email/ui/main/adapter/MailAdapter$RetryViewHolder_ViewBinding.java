/*
 * Wires a retry row's button to RetryViewHolder.onClick and undoes that on unbind, which may run
 * only once.
 */
package com.zenrivel.email.ui.main.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class MailAdapter$RetryViewHolder_ViewBinding implements Unbinder {
  private MailAdapter.RetryViewHolder target;

  private View retryButtonView;

  public MailAdapter$RetryViewHolder_ViewBinding(MailAdapter.RetryViewHolder target, View source) {
    this.target = target;
    View view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onClick'");
    this.retryButtonView = view;
    view.setOnClickListener(new RetryHolderClickListener(this, target));
  }

  @Override
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    // Removing the listener drops the button's reference to the listener, which holds the holder.
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
