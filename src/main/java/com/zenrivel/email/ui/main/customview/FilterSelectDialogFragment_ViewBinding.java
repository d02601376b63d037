/*
 * Wires FilterSelectDialogFragment to its inflated layout. The constructor looks up the four
 * filter buttons and the unread divider, stores them in the fragment's package-visible fields,
 * gives each button its own click listener built from this binding and the fragment, and loads the
 * eight icon drawables from the view's context. unbind reverses the view and listener wiring and
 * may be called only once.
 */
package com.zenrivel.email.ui.main.customview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class FilterSelectDialogFragment_ViewBinding implements Unbinder {
  private FilterSelectDialogFragment target;

  private View btnAllView;

  private View btnUnreadView;

  private View btnFlaggedView;

  private View btnAttachmentView;

  public FilterSelectDialogFragment_ViewBinding(final FilterSelectDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the id is absent, so
    // every id here must exist in the bound layout.
    view = Utils.findRequiredView(source, R.id.btn_all, "field 'btnAll' and method 'onClick'");
    target.btnAll = Utils.castView(view, R.id.btn_all, "field 'btnAll'", Button.class);
    // The raw view is kept so that unbind can detach its click listener later.
    btnAllView = view;
    view.setOnClickListener(new FilterSelectFirstClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_unread, "field 'btnUnread' and method 'onClick'");
    target.btnUnread = Utils.castView(view, R.id.btn_unread, "field 'btnUnread'", Button.class);
    btnUnreadView = view;
    view.setOnClickListener(new FilterSelectSecondClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_flagged, "field 'btnFlagged' and method 'onClick'");
    target.btnFlagged = Utils.castView(view, R.id.btn_flagged, "field 'btnFlagged'", Button.class);
    btnFlaggedView = view;
    view.setOnClickListener(new FilterSelectThirdClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_attachment, "field 'btnAttachment' and method 'onClick'");
    target.btnAttachment = Utils.castView(view, R.id.btn_attachment, "field 'btnAttachment'", Button.class);
    btnAttachmentView = view;
    view.setOnClickListener(new FilterSelectFourthClickListener(this, target));
    target.divUnread = Utils.findRequiredView(source, R.id.div_un_read, "field 'divUnread'");
    // The drawables come from the source view's context; the fragment later tints the active ones
    // in place when it paints the buttons.
    Context context = source.getContext();
    target.icFolderActive = ContextCompat.getDrawable(context, R.drawable.ic_folder_active);
    target.icFolderNomal = ContextCompat.getDrawable(context, R.drawable.ic_folder);
    target.icUnreadActive = ContextCompat.getDrawable(context, R.drawable.ic_unread_active);
    target.icUnreadNomal = ContextCompat.getDrawable(context, R.drawable.ic_unread);
    target.icFlagActive = ContextCompat.getDrawable(context, R.drawable.ic_flag_blue_active_full);
    target.icFlagNomal = ContextCompat.getDrawable(context, R.drawable.ic_flag_gray_full);
    target.icAttachActive = ContextCompat.getDrawable(context, R.drawable.ic_attach_active);
    target.icAttachNomal = ContextCompat.getDrawable(context, R.drawable.ic_attch);
  }

  @Override
  public void unbind() {
    FilterSelectDialogFragment target = this.target;
    // Copying target locally and then nulling the field makes a second unbind throw instead of
    // touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; the icon drawables stay assigned on the fragment.
    target.btnAll = null;
    target.btnUnread = null;
    target.btnFlagged = null;
    target.btnAttachment = null;
    target.divUnread = null;

    btnAllView.setOnClickListener(null);
    btnAllView = null;
    btnUnreadView.setOnClickListener(null);
    btnUnreadView = null;
    btnFlaggedView.setOnClickListener(null);
    btnFlaggedView = null;
    btnAttachmentView.setOnClickListener(null);
    btnAttachmentView = null;
  }
}
