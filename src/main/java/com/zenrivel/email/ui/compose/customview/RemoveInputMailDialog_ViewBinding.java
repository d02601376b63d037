/*
 * Looks up RemoveInputMailDialog's avatar, letter image, name and address views by id and stores
 * them in its fields. It also wires the remove button to the dialog's onClick through a debounced
 * listener; unbind undoes all of this.
 */
package com.zenrivel.email.ui.compose.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RemoveInputMailDialog_ViewBinding implements Unbinder {
  private RemoveInputMailDialog target;

  private View removeButton;

  public RemoveInputMailDialog_ViewBinding(final RemoveInputMailDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the inflated layout or the view has a different
    // type, so the layout must contain all four views.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
    target.imvLetter = Utils.findRequiredViewAsType(source, R.id.imv_avatar_letter, "field 'imvLetter'", ImageView.class);
    target.tvDisplayName = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tvDisplayName'", TextView.class);
    target.tvEmailAdress = Utils.findRequiredViewAsType(source, R.id.tv_email_address, "field 'tvEmailAdress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_remove, "method 'onClick'");
    removeButton = view;
    view.setOnClickListener(new RemoveInputMailDialogClickListener(this, target));
  }

  @Override
  public void unbind() {
    RemoveInputMailDialog target = this.target;
    // Clearing target first means a second unbind fails with IllegalStateException instead of
    // running against fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.imvLetter = null;
    target.tvDisplayName = null;
    target.tvEmailAdress = null;

    // Removes the listener so the button no longer holds this binding or the dialog.
    removeButton.setOnClickListener(null);
    removeButton = null;
  }
}
