/*
 * Connects the views of one received-attachment row to its holder. The constructor finds the
 * thumbnail, name and size views and a clickable container, stores them on the holder, and sends
 * container clicks through a debouncing listener to the holder's onClick. unbind reverses this and
 * may run only once.
 */
package com.zenrivel.email.ui.detail.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class AttachFilesReceiveAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views. It is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private AttachFilesReceiveAdapter.MyViewHolder target;

  /**
   * Kept only so unbind can remove the click listener it was given.
   */
  private View viewContainer;

  public AttachFilesReceiveAdapter$MyViewHolder_ViewBinding(final AttachFilesReceiveAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Every layout passed to this constructor must contain these ids with these view types, or the
    // lookup throws and the row cannot be created.
    target.imvThumbnail = Utils.findRequiredViewAsType(source, R.id.imv_thumbnail, "field 'imvThumbnail'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvFileName'", TextView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_size_file, "field 'tvFileSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
    viewContainer = view;
    view.setOnClickListener(new ViewHolderClickListener(this, target));
  }

  @Override
  public void unbind() {
    AttachFilesReceiveAdapter.MyViewHolder target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvThumbnail = null;
    target.tvFileName = null;
    target.tvFileSize = null;

    // Removing the listener stops the container from holding a reference to the holder after the
    // bindings are cleared.
    viewContainer.setOnClickListener(null);
    viewContainer = null;
  }
}
