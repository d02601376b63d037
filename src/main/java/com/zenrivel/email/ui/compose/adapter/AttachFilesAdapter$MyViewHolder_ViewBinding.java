/*
 * Connects an AttachFilesAdapter row holder to its layout. The constructor looks up the thumbnail,
 * name and size views by id and sets click listeners on the container and the delete button.
 * unbind clears those fields and listeners and may run only once.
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

public class AttachFilesAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AttachFilesAdapter.MyViewHolder target;

  private View viewContainer;

  private View viewDelete;

  @UiThread
  public AttachFilesAdapter$MyViewHolder_ViewBinding(
      final AttachFilesAdapter.MyViewHolder target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted name when the id is absent from the inflated
    // layout.
    target.imvThumbnail = Utils.findRequiredViewAsType(source, R.id.imv_thumbnail, "field 'imvThumbnail'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvFileName'", TextView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_size_file, "field 'tvFileSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
    viewContainer = view;
    // The container and the delete button get different listener classes, and each is given this
    // binding and the holder.
    view.setOnClickListener(new AttachFilesClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
    viewDelete = view;
    view.setOnClickListener(new AttachFilesItemClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    AttachFilesAdapter.MyViewHolder target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvThumbnail = null;
    target.tvFileName = null;
    target.tvFileSize = null;

    viewContainer.setOnClickListener(null);
    viewContainer = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
