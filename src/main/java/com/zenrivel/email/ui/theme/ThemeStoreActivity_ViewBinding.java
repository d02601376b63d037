/*
 * Binds ThemeStoreActivity's toolbar, theme list and banner container from a source view, failing
 * with the field name if an id is missing or has the wrong type. unbind nulls all three fields and
 * throws if called twice, because target is cleared on the first call.
 */
package com.zenrivel.email.ui.theme;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class ThemeStoreActivity_ViewBinding implements Unbinder {
    private ThemeStoreActivity target;

    public ThemeStoreActivity_ViewBinding(ThemeStoreActivity target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
        target.rvTheme = Utils.findRequiredViewAsType(source, R.id.rv_theme, "field 'rvTheme'", RecyclerView.class);
        target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAds'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ThemeStoreActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, the activity's view fields are null, so no code that touches them may run
        // after unbind.
        target.mToolbar = null;
        target.rvTheme = null;
        target.viewBannerAds = null;
    }
}
