/*
 * Binds the thumbnail, video marker and selection views of a MediaAdapter.MyViewHolder and sends
 * taps on its card to the holder through MediaClickListener. unbind undoes this and throws if it
 * is called twice.
 */
package com.zenrivel.email.ui.compose.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class MediaAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private MediaAdapter.MyViewHolder target;
    private View clickView;

    public MediaAdapter$MyViewHolder_ViewBinding(MediaAdapter.MyViewHolder myViewHolder, View view) {
        this.target = myViewHolder;
        myViewHolder.imgThumbnail = Utils.findRequiredViewAsType(view, R.id.imv_thumbnail, "field 'imgThumbnail'", ImageView.class);
        myViewHolder.imvIsVideo = Utils.findRequiredViewAsType(view, R.id.imv_is_video, "field 'imvIsVideo'", ImageView.class);
        myViewHolder.imvSelect = Utils.findRequiredViewAsType(view, R.id.imv_select, "field 'imvSelect'", ImageView.class);
        // The card has no holder field; it is looked up only to attach the click listener, and
        // clickView keeps it so unbind can detach that listener.
        View view2 = Utils.findRequiredView(view, R.id.cv_container, "method 'onClick'");
        this.clickView = view2;
        view2.setOnClickListener(new MediaClickListener(this,myViewHolder));
    }

    @Override
    public void unbind() {
        MediaAdapter.MyViewHolder myViewHolder = this.target;
        // A null target means the bindings were already cleared, which leads to the throw below.
        if (myViewHolder != null) {
            this.target = null;
            myViewHolder.imgThumbnail = null;
            myViewHolder.imvIsVideo = null;
            myViewHolder.imvSelect = null;
            this.clickView.setOnClickListener(null);
            this.clickView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
