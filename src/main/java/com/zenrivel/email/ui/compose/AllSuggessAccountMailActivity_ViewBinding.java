/*
 * Assigns AllSuggessAccountMailActivity's toolbar, contact list, banner container and search view
 * by looking up each id in the source view and casting it; a missing required view fails binding
 * immediately. unbind clears the same four fields and works only once, with a second call throwing
 * IllegalStateException.
 */
package com.zenrivel.email.ui.compose;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.compose.customview.SearchViewCustom;

public class AllSuggessAccountMailActivity_ViewBinding implements Unbinder {
	private AllSuggessAccountMailActivity target;

	public AllSuggessAccountMailActivity_ViewBinding(AllSuggessAccountMailActivity target, View source) {
		this.target = target;
		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
		target.rvAllAccounts = Utils.findRequiredViewAsType(source, R.id.rv_all_account, "field 'rvAllAccounts'", RecyclerView.class);
		target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAds'", FrameLayout.class);
		target.mySearchView = Utils.findRequiredViewAsType(source, R.id.my_search_view, "field 'mySearchView'", SearchViewCustom.class);
	}

	@Override
	public void unbind() {
		AllSuggessAccountMailActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			// target is nulled first so a repeated unbind hits the check above.
			this.target = null;
			target.mToolbar = null;
			target.rvAllAccounts = null;
			target.viewBannerAds = null;
			target.mySearchView = null;
		}
	}
}
