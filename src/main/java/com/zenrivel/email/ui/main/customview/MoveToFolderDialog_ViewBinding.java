/*
 * Connects a MoveToFolderDialog to its inflated layout in the ButterKnife style. The constructor
 * looks up five folder buttons and five dividers by id, stores them on the dialog's fields and
 * attaches one click listener to each button. It also keeps its own reference to each clickable
 * view so that unbind can detach those listeners. unbind reverses the constructor and may run only
 * once per binding, and the layout must contain every id because each lookup is required.
 */
package com.zenrivel.email.ui.main.customview;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class MoveToFolderDialog_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the binding as already cleared.
   */
  private MoveToFolderDialog target;

  /**
   * The binding keeps its own reference to each clicked view because unbind clears the dialog's
   * fields but still has to reach these views to remove their listeners.
   */
  private View inboxView;

  private View sentView;

  private View draftView;

  private View spamView;

  private View trashView;

  public MoveToFolderDialog_ViewBinding(final MoveToFolderDialog target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws IllegalStateException carrying the description string when the
    // id is absent, so a layout missing any button fails here rather than later.
    view = Utils.findRequiredView(source, R.id.btn_inbox, "field 'btnInbox' and method 'onClick'");
    target.btnInbox = Utils.castView(view, R.id.btn_inbox, "field 'btnInbox'", Button.class);
    inboxView = view;
    // Each listener receives both the binding and the dialog, and the same pattern repeats for
    // sent, draft, spam and trash.
    view.setOnClickListener(new InboxOptionClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_sent, "field 'btnSent' and method 'onClick'");
    target.btnSent = Utils.castView(view, R.id.btn_sent, "field 'btnSent'", Button.class);
    sentView = view;
    view.setOnClickListener(new SentOptionClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_draft, "field 'btnDraft' and method 'onClick'");
    target.btnDraft = Utils.castView(view, R.id.btn_draft, "field 'btnDraft'", Button.class);
    draftView = view;
    view.setOnClickListener(new DraftOptionClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_spam, "field 'btnSpam' and method 'onClick'");
    target.btnSpam = Utils.castView(view, R.id.btn_spam, "field 'btnSpam'", Button.class);
    spamView = view;
    view.setOnClickListener(new SpamOptionClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_trash, "field 'btnTrash' and method 'onClick'");
    target.btnTrash = Utils.castView(view, R.id.btn_trash, "field 'btnTrash'", Button.class);
    trashView = view;
    view.setOnClickListener(new TrashOptionClickListener(this, target));
    // Dividers are only stored and get no listeners, so unbind nulls them but has nothing to
    // detach.
    target.divInbox = Utils.findRequiredView(source, R.id.div_inbox, "field 'divInbox'");
    target.divSent = Utils.findRequiredView(source, R.id.div_sent, "field 'divSent'");
    target.divDraft = Utils.findRequiredView(source, R.id.div_draft, "field 'divDraft'");
    target.divSpam = Utils.findRequiredView(source, R.id.div_spam, "field 'divSpam'");
    target.divTrash = Utils.findRequiredView(source, R.id.div_trash, "field 'divTrash'");
  }

  @Override
  public void unbind() {
    MoveToFolderDialog target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnInbox = null;
    target.btnSent = null;
    target.btnDraft = null;
    target.btnSpam = null;
    target.btnTrash = null;
    target.divInbox = null;
    target.divSent = null;
    target.divDraft = null;
    target.divSpam = null;
    target.divTrash = null;

    // Removing each listener drops the view's reference to the listener object, which holds both
    // the binding and the dialog.
    inboxView.setOnClickListener(null);
    inboxView = null;
    sentView.setOnClickListener(null);
    sentView = null;
    draftView.setOnClickListener(null);
    draftView = null;
    spamView.setOnClickListener(null);
    spamView = null;
    trashView.setOnClickListener(null);
    trashView = null;
  }
}
