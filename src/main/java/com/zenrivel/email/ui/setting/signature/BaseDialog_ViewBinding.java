/*
 * Looks up the dialog's title, text field and two buttons in the inflated view and assigns them to
 * the dialog's package-private fields. Each button gets a debouncing click listener that calls
 * back into the dialog. The button views are kept so unbind can detach those listeners. unbind
 * clears everything once and throws if it is called again.
 */
package com.zenrivel.email.ui.setting.signature;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class BaseDialog_ViewBinding implements Unbinder {
  private BaseDialog target;

  private View btnLeftView;

  private View btnRightView;

  public BaseDialog_ViewBinding(final BaseDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.tvTile = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTile'", TextView.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft', method 'onClick', and method 'onClickLeft'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", Button.class);
    btnLeftView = view;
    view.setOnClickListener(new LeftButtonClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
    btnRightView = view;
    view.setOnClickListener(new RightButtonClickListener(this, target));
  }

  @Override
  public void unbind() {
    BaseDialog target = this.target;
    // A second unbind fails at once instead of nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTile = null;
    target.edtContent = null;
    target.btnLeft = null;
    target.btnRight = null;

    // Removing the listeners drops their references back to this binding and to the dialog.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
  }
}
