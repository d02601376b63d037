/*
 * Looks up the views of a FilesManagerAdapter.ViewHolder's item layout and stores them in the
 * holder's fields, then releases them again. The constructor must run before the holder uses any
 * field. unbind nulls every field and detaches the click listener, and a second unbind throws.
 */
package com.zenrivel.email.ui.compose.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class FilesManagerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FilesManagerAdapter.ViewHolder target;
    private View clickView;

    public FilesManagerAdapter$ViewHolder_ViewBinding(FilesManagerAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // The card is both a field and the click target; findRequiredView throws if the id is
        // absent, using the quoted text to name what was wanted.
        View view2 = Utils.findRequiredView(view, R.id.cv_container, "field 'cvContainer' and method 'onClick'");
        viewHolder.cvContainer = Utils.castView(view2, R.id.cv_container, "field 'cvContainer'", CardView.class);
        // Kept so unbind can remove the listener set on the next line.
        this.clickView = view2;
        view2.setOnClickListener(new FilesManagerClickListener(this,viewHolder));
        viewHolder.rltMain = Utils.findRequiredViewAsType(view, R.id.rlt_main, "field 'rltMain'", RelativeLayout.class);
        viewHolder.imvSelected = Utils.findRequiredViewAsType(view, R.id.iv_select, "field 'imvSelected'", ImageView.class);
        viewHolder.imvThumbnail = Utils.findRequiredViewAsType(view, R.id.iv_thumbnail, "field 'imvThumbnail'", ImageView.class);
        viewHolder.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
        viewHolder.tvMoreInfo = Utils.findRequiredViewAsType(view, R.id.tv_more_info, "field 'tvMoreInfo'", TextView.class);
        viewHolder.tvCapacity = Utils.findRequiredViewAsType(view, R.id.tv_capacity, "field 'tvCapacity'", TextView.class);
    }

    @Override
    public void unbind() {
        FilesManagerAdapter.ViewHolder viewHolder = this.target;
        // target doubles as the bound flag: null means unbind already ran, which leads to the
        // throw below.
        if (viewHolder != null) {
            this.target = null;
            viewHolder.cvContainer = null;
            viewHolder.rltMain = null;
            viewHolder.imvSelected = null;
            viewHolder.imvThumbnail = null;
            viewHolder.tvName = null;
            viewHolder.tvMoreInfo = null;
            viewHolder.tvCapacity = null;
            // Clearing the listener drops its reference to the holder.
            this.clickView.setOnClickListener(null);
            this.clickView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
