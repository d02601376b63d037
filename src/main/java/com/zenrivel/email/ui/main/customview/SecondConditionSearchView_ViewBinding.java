/*
 * ButterKnife binding that finds the child views of SecondConditionSearchView in the inflated
 * source and assigns them to its package-visible fields. It attaches debounced listeners to the
 * unread, flagged, attachment and folder rows, each leading to onViewClicked. It keeps each
 * clickable view so unbind can detach those listeners and clear the target's fields. unbind works
 * once; a second call throws IllegalStateException.
 */
package com.zenrivel.email.ui.main.customview;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class SecondConditionSearchView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private SecondConditionSearchView target;

  /**
   * Clickable views are held here so unbind can remove their listeners after the target's fields
   * are nulled.
   */
  private View viewFlagged;

  private View viewUnread;

  private View viewAttachment;

  private View viewFolder;

  public SecondConditionSearchView_ViewBinding(final SecondConditionSearchView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.llUnread, "field 'llUnread' and method 'onViewClicked'");
    // castView checks that the found view is a LinearLayout before assigning it, and fails with
    // the field name otherwise.
    target.llUnread = Utils.castView(view, R.id.llUnread, "field 'llUnread'", LinearLayout.class);
    viewUnread = view;
    view.setOnClickListener(new UnreadClickListener(this, target));
    target.ivUnRead = Utils.findRequiredViewAsType(source, R.id.ivUnRead, "field 'ivUnRead'", AppCompatImageView.class);
    target.tvUnread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'tvUnread'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llFlagged, "field 'llFlagged' and method 'onViewClicked'");
    target.llFlagged = Utils.castView(view, R.id.llFlagged, "field 'llFlagged'", LinearLayout.class);
    viewFlagged = view;
    view.setOnClickListener(new FlaggedClickListener(this, target));
    target.ivFlagged = Utils.findRequiredViewAsType(source, R.id.ivFlagged, "field 'ivFlagged'", AppCompatImageView.class);
    target.tvFlagged = Utils.findRequiredViewAsType(source, R.id.tv_flagged, "field 'tvFlagged'", TextView.class);
    target.tvFolder = Utils.findRequiredViewAsType(source, R.id.tv_folder, "field 'tvFolder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAttachment, "field 'llAttachment' and method 'onViewClicked'");
    target.llAttachment = Utils.castView(view, R.id.llAttachment, "field 'llAttachment'", LinearLayout.class);
    viewAttachment = view;
    view.setOnClickListener(new AttachmentClickListener(this, target));
    target.ivAttachment = Utils.findRequiredViewAsType(source, R.id.ivAttachment, "field 'ivAttachment'", AppCompatImageView.class);
    target.tvAttachments = Utils.findRequiredViewAsType(source, R.id.tv_attachments, "field 'tvAttachments'", TextView.class);
    // The folder row gets only a click listener and no field; its label is tv_folder, bound just
    // above.
    view = Utils.findRequiredView(source, R.id.llFolder, "method 'onViewClicked'");
    viewFolder = view;
    view.setOnClickListener(new FolderFilterClickListener(this, target));
  }

  @Override
  public void unbind() {
    SecondConditionSearchView target = this.target;
    // Guards against a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llUnread = null;
    target.ivUnRead = null;
    target.tvUnread = null;
    target.llFlagged = null;
    target.ivFlagged = null;
    target.tvFlagged = null;
    target.tvFolder = null;
    target.llAttachment = null;
    target.ivAttachment = null;
    target.tvAttachments = null;

    // Clearing each listener releases the listener objects, which hold references to this binding
    // and the target view.
    viewUnread.setOnClickListener(null);
    viewUnread = null;
    viewFlagged.setOnClickListener(null);
    viewFlagged = null;
    viewAttachment.setOnClickListener(null);
    viewAttachment = null;
    viewFolder.setOnClickListener(null);
    viewFolder = null;
  }
}
