/*
 * Wires an AccountMailAdapter.MyViewHolder to the views of one account row, and undoes that wiring
 * on unbind. The constructor looks up five views into the holder's fields. Clicks on the card and
 * on the remove button both go to the holder's single onClick, which tells them apart by view id.
 * The two clickable views are also kept here, so unbind can detach their listeners after it clears
 * the holder fields.
 */
package com.zenrivel.email.ui.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountMailAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AccountMailAdapter.MyViewHolder target;

  private View viewCvContainer;

  private View viewBtnRemove;

  public AccountMailAdapter$MyViewHolder_ViewBinding(final AccountMailAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException naming the field if the row layout lacks that
    // id. The typed lookups also throw when the view found is of another class.
    target.rltContainer = Utils.findRequiredView(source, R.id.rlt_container, "field 'rltContainer'");
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tvFullName'", TextView.class);
    target.tvEmailAddress = Utils.findRequiredViewAsType(source, R.id.tv_email_address, "field 'tvEmailAddress'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
    target.imvAvatarLetter = Utils.findRequiredViewAsType(source, R.id.imv_avatar_letter, "field 'imvAvatarLetter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
    viewCvContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remove, "method 'onClick'");
    viewBtnRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountMailAdapter.MyViewHolder target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rltContainer = null;
    target.tvFullName = null;
    target.tvEmailAddress = null;
    target.imgAvatar = null;
    target.imvAvatarLetter = null;

    viewCvContainer.setOnClickListener(null);
    viewCvContainer = null;
    viewBtnRemove.setOnClickListener(null);
    viewBtnRemove = null;
  }
}
