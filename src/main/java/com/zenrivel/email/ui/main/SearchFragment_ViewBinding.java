/*
 * View binding that, after the parent binding, looks up the required search_view and assigns it to
 * SearchFragment.searchView; unbind clears that field before the parent's bindings.
 */
package com.zenrivel.email.ui.main;

import android.view.View;

import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.main.customview.SearchView;

public class SearchFragment_ViewBinding extends MailFragment_ViewBinding {
    private SearchFragment target;

    public SearchFragment_ViewBinding(SearchFragment target, View source) {
        super(target, source);

        this.target = target;

        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    }

    @Override
    public void unbind() {
        SearchFragment target = this.target;
        // A second unbind throws IllegalStateException, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchView = null;

        super.unbind();
    }
}
