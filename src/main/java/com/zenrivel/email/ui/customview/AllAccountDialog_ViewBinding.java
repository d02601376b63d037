/*
 * Binds the dialog's RecyclerView field to rv_accounts and routes clicks on lnl_add_account to the
 * dialog's onClick; unbind undoes both.
 */
package com.zenrivel.email.ui.customview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class AllAccountDialog_ViewBinding implements Unbinder {
  private AllAccountDialog target;

  private View viewLnlAddAccount;

  public AllAccountDialog_ViewBinding(final AllAccountDialog target, View source) {
    this.target = target;

    View view;
    target.rvAllAccounts = Utils.findRequiredViewAsType(source, R.id.rv_accounts, "field 'rvAllAccounts'", RecyclerView.class);
    // The add-account view is kept in a field so unbind can remove its click listener.
    view = Utils.findRequiredView(source, R.id.lnl_add_account, "method 'onClick'");
    viewLnlAddAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AllAccountDialog target = this.target;
    // Calling unbind twice fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAllAccounts = null;

    viewLnlAddAccount.setOnClickListener(null);
    viewLnlAddAccount = null;
  }
}
