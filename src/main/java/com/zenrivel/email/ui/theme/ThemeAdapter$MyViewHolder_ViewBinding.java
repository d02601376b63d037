/*
 * Binds a theme cell's views into a MyViewHolder. The constructor looks up the required image and
 * selection-cover views and attaches a HolderClickListener to the container, and unbind clears all
 * three references. Utils.findRequired* throws, naming the field in the message, if the layout
 * lacks an id.
 */
package com.zenrivel.email.ui.theme;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class ThemeAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private ThemeAdapter.MyViewHolder holder;
    private View containerView;

    public ThemeAdapter$MyViewHolder_ViewBinding(final ThemeAdapter.MyViewHolder holder, View source) {
        this.holder = holder;
        holder.imvTheme = Utils.findRequiredViewAsType(source, R.id.img_theme, "field 'imvTheme'", ImageView.class);
        holder.imvCoverSelect = Utils.findRequiredView(source, R.id.imv_cover_select, "field 'imvCoverSelect'");
        containerView = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
        containerView.setOnClickListener(new HolderClickListener(this, holder));
    }

    @Override
    public void unbind() {
        ThemeAdapter.MyViewHolder target = holder;
        // A second unbind call throws, because holder is nulled on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        holder = null;

        target.imvTheme = null;
        target.imvCoverSelect = null;

        // Removing the listener drops its references to this binding and to the holder.
        containerView.setOnClickListener(null);
        containerView = null;
    }
}
