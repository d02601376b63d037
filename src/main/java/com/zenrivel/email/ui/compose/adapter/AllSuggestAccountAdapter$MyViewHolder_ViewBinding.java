/*
 * Wires an AllSuggestAccountAdapter row holder to its layout. The constructor finds each required
 * view by id, stores it in the holder's fields and attaches a click listener to the container;
 * unbind undoes all of it exactly once.
 */
package com.zenrivel.email.ui.compose.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AllSuggestAccountAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AllSuggestAccountAdapter.MyViewHolder target;

  private View viewContainer;

  @UiThread
  public AllSuggestAccountAdapter$MyViewHolder_ViewBinding(
      final AllSuggestAccountAdapter.MyViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when the id is not in the row layout, and the quoted field or method name
    // is used in the error.
    target.divTop = Utils.findRequiredView(source, R.id.div_top, "field 'divTop'");
    target.tvAlphabet = Utils.findRequiredViewAsType(source, R.id.tv_alphabet, "field 'tvAlphabet'", TextView.class);
    target.imvThumbnail = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imvThumbnail'", CircleImageView.class);
    target.imvThumbnailLetter = Utils.findRequiredViewAsType(source, R.id.imv_avatar_letter, "field 'imvThumbnailLetter'", ImageView.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvFullName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_mail, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
    // The container is kept here so unbind can remove its listener later.
    viewContainer = view;
    // Both the binding and the holder are handed to SuggestAccountClickListener.
    view.setOnClickListener(new SuggestAccountClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    AllSuggestAccountAdapter.MyViewHolder target = this.target;
    // A second unbind throws, since target is cleared to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divTop = null;
    target.tvAlphabet = null;
    target.imvThumbnail = null;
    target.imvThumbnailLetter = null;
    target.tvFullName = null;
    target.tvAddress = null;

    viewContainer.setOnClickListener(null);
    viewContainer = null;
  }
}
