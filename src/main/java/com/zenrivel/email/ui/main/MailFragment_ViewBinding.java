/*
 * Fills MailFragment's three view fields from the inflated layout and nulls them again on unbind;
 * it pairs with ButterKnife.bind in onCreateView and unbind in onDestroyView.
 */
package com.zenrivel.email.ui.main;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.customview.CustomRecyclerView;
import com.zenrivel.email.ui.customview.HorizontalRefreshLayout;

public class MailFragment_ViewBinding implements Unbinder {
    private MailFragment target;

    @UiThread
    public MailFragment_ViewBinding(MailFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and names the
        // field in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", CustomRecyclerView.class);
        target.horizontalRefreshView = Utils.findRequiredViewAsType(source, R.id.horizontal_refresh_view, "field 'horizontalRefreshView'", HorizontalRefreshLayout.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MailFragment target = this.target;
        // A second unbind throws; clearing target first marks the binding as used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.horizontalRefreshView = null;
        target.mSwipeRefresh = null;
    }
}
