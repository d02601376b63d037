/*
 * Wires one mail row to its MailViewHolder with Butter Knife utilities. The constructor finds each
 * view by id, casts it where a type is required and stores it in the holder's fields. It attaches
 * debounced click listeners that all call the holder's onClick, plus a long-click listener on the
 * main container. It keeps its own references to the clickable views so that unbind can detach
 * those listeners after clearing the holder's fields. unbind may run only once.
 */
package com.zenrivel.email.ui.main.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MailAdapter$MailViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared; a second unbind then throws.
   */
  private MailAdapter.MailViewHolder target;

  /**
   * These separate references let unbind remove listeners even after the holder's own fields have
   * been set to null.
   */
  private View mainContainerView;

  private View readButtonView;

  private View moveButtonView;

  private View flagButtonView;

  private View spamButtonView;

  private View deleteButtonView;

  private View profileView;

  public MailAdapter$MailViewHolder_ViewBinding(MailAdapter.MailViewHolder target, View source) {
    this.target = target;

    // findRequiredView fails when the id is absent from the row layout; the description string
    // names the field and methods in that error.
    View view = Utils.findRequiredView(source, R.id.view_main_container, "field 'rltMainContainer', method 'onClick', and method 'onItemLongClick'");
    target.rltMainContainer = view;
    this.mainContainerView = view;
    // The main container gets both handlers: a tap either opens the mail or toggles selection, and
    // a long press toggles selection.
    view.setOnClickListener(new MainContainerClickListener(this, target));
    view.setOnLongClickListener(new LongClickListener(this, target));
    target.lnlMoreActionView = Utils.findRequiredView(source, R.id.lnl_more_action_mail, "field 'lnlMoreActionView'");
    target.imvAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imvAvatar'", CircleImageView.class);
    target.imvAvatarLetter = Utils.findRequiredViewAsType(source, R.id.imv_avatar_letter, "field 'imvAvatarLetter'", ImageView.class);
    target.imvStatus = Utils.findRequiredViewAsType(source, R.id.imv_status, "field 'imvStatus'", ImageView.class);
    target.imvFlag = Utils.findRequiredViewAsType(source, R.id.imv_flag, "field 'imvFlag'", ImageView.class);
    target.imvClip = Utils.findRequiredViewAsType(source, R.id.imv_clip, "field 'imvClip'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMailSender = Utils.findRequiredViewAsType(source, R.id.tv_mail_sender, "field 'tvMailSender'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.viewSelected = Utils.findRequiredView(source, R.id.view_selected, "field 'viewSelected'");
    target.tvShortMailContent = Utils.findRequiredViewAsType(source, R.id.tv_short_mail_content, "field 'tvShortMailContent'", TextView.class);
    target.iconCheck = Utils.findRequiredViewAsType(source, R.id.ic_check_item_inbox, "field 'iconCheck'", ImageView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeLayout.class);
    // The local view is reused: each button is found once, cast and stored in the holder,
    // remembered here, then given its listener.
    view = Utils.findRequiredView(source, R.id.btn_read, "field 'btnMarkRead' and method 'onClick'");
    // castView fails if the view found under this id is not an ImageButton.
    target.btnMarkRead = Utils.castView(view, R.id.btn_read, "field 'btnMarkRead'", ImageButton.class);
    this.readButtonView = view;
    view.setOnClickListener(new ReadClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_move, "field 'btnMove' and method 'onClick'");
    target.btnMove = Utils.castView(view, R.id.btn_move, "field 'btnMove'", ImageButton.class);
    this.moveButtonView = view;
    view.setOnClickListener(new MoveClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_flag, "field 'btnMarkFlag' and method 'onClick'");
    target.btnMarkFlag = Utils.castView(view, R.id.btn_flag, "field 'btnMarkFlag'", ImageButton.class);
    this.flagButtonView = view;
    view.setOnClickListener(new FlagClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_spam, "field 'btnMarkSpam' and method 'onClick'");
    target.btnMarkSpam = Utils.castView(view, R.id.btn_spam, "field 'btnMarkSpam'", ImageButton.class);
    this.spamButtonView = view;
    view.setOnClickListener(new SpamClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'imgDelete' and method 'onClick'");
    target.imgDelete = Utils.castView(view, R.id.btn_delete, "field 'imgDelete'", ImageButton.class);
    this.deleteButtonView = view;
    view.setOnClickListener(new DeleteButtonClickListener(this, target));
    // A tap on the avatar container reaches onClick's container_profile case, which toggles
    // selection.
    view = Utils.findRequiredView(source, R.id.container_profile, "field 'avatarView' and method 'onClick'");
    target.avatarView = view;
    this.profileView = view;
    view.setOnClickListener(new AvatarClickListener(this, target));
  }

  @Override
  public void unbind() {
    MailAdapter.MailViewHolder target = this.target;
    // The guard makes a repeated unbind fail loudly rather than touch views that are already
    // cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the work below, so any later call reaches the guard.
    this.target = null;

    target.rltMainContainer = null;
    target.lnlMoreActionView = null;
    target.imvAvatar = null;
    target.imvAvatarLetter = null;
    target.imvStatus = null;
    target.imvFlag = null;
    target.imvClip = null;
    target.tvTime = null;
    target.tvMailSender = null;
    target.tvSubject = null;
    target.viewSelected = null;
    target.tvShortMailContent = null;
    target.iconCheck = null;
    target.swipeLayout = null;
    target.btnMarkRead = null;
    target.btnMove = null;
    target.btnMarkFlag = null;
    target.btnMarkSpam = null;
    target.imgDelete = null;
    target.avatarView = null;

    // Detaching listeners drops the views' references to listener objects, which hold both this
    // binding and the holder.
    mainContainerView.setOnClickListener(null);
    mainContainerView.setOnLongClickListener(null);
    mainContainerView = null;
    readButtonView.setOnClickListener(null);
    readButtonView = null;
    moveButtonView.setOnClickListener(null);
    moveButtonView = null;
    flagButtonView.setOnClickListener(null);
    flagButtonView = null;
    spamButtonView.setOnClickListener(null);
    spamButtonView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    profileView.setOnClickListener(null);
    profileView = null;
  }
}
