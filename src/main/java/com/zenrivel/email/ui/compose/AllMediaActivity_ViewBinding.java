/*
 * Fills AllMediaActivity's view fields: ButterKnife.bind in the activity builds this with the
 * activity and its content root, and each field is looked up by id and cast to its declared type.
 * A required view missing from the layout makes binding fail at once instead of leaving a null
 * field. unbind clears the same fields.
 */
package com.zenrivel.email.ui.compose;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class AllMediaActivity_ViewBinding implements Unbinder {
	private AllMediaActivity target;

	public AllMediaActivity_ViewBinding(AllMediaActivity target, View source) {
		this.target = target;
		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
		target.rvMedia = Utils.findRequiredViewAsType(source, R.id.rv_media, "field 'rvMedia'", RecyclerView.class);
		target.tvQuantitySelect = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tvQuantitySelect'", TextView.class);
		target.tvAllSize = Utils.findRequiredViewAsType(source, R.id.tv_all_size, "field 'tvAllSize'", TextView.class);
		target.lnlInfoSelectFile = Utils.findRequiredView(source, R.id.lnl_info_select, "field 'lnlInfoSelectFile'");
		target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAds'", FrameLayout.class);
		target.viewEmpty = Utils.findRequiredView(source, R.id.ll_empty_view_container, "field 'viewEmpty'");
		target.emptyAds = Utils.findRequiredViewAsType(source, R.id.fl_ads_container, "field 'emptyAds'", FrameLayout.class);
	}

	@Override
	public void unbind() {
		AllMediaActivity target = this.target;
		// A second unbind throws, because target is cleared on the first call.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			// Dropping every view reference lets the views be freed along with the layout.
			this.target = null;
			target.mToolbar = null;
			target.rvMedia = null;
			target.tvQuantitySelect = null;
			target.tvAllSize = null;
			target.lnlInfoSelectFile = null;
			target.viewBannerAds = null;
			target.viewEmpty = null;
			target.emptyAds = null;
		}
	}
}
