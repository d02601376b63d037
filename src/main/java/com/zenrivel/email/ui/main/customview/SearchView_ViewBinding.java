/*
 * Connects a SearchView to its inflated layout. It fills the search field, the search button, both
 * condition panels and the bar, and routes clicks on the search and close buttons to onViewClicked
 * through their listener classes. Every id is required, so a layout missing one fails in the
 * constructor. unbind clears the fields, detaches both listeners and may run only once.
 */
package com.zenrivel.email.ui.main.customview;

import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class SearchView_ViewBinding implements Unbinder {
  private SearchView target;

  /**
   * Kept apart from the view's fields because unbind still needs these views after clearing those
   * fields, so it can detach their listeners.
   */
  private View searchButtonView;

  private View closeButtonView;

  public SearchView_ViewBinding(final SearchView target, View source) {
    this.target = target;

    View view;
    target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", AppCompatAutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'onViewClicked'");
    target.mBtnSearch = view;
    searchButtonView = view;
    view.setOnClickListener(new SearchButtonClickListener(this, target));
    target.firstConditionSearch = Utils.findRequiredViewAsType(source, R.id.first_condition_search, "field 'firstConditionSearch'", FirstConditionSearchView.class);
    target.secondConditionSearch = Utils.findRequiredViewAsType(source, R.id.second_condition_search, "field 'secondConditionSearch'", SecondConditionSearchView.class);
    target.search_bar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'search_bar'", RelativeLayout.class);
    // The close button is wired for clicks only; no field of the view stores it.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    closeButtonView = view;
    view.setOnClickListener(new SearchCloseClickListener(this, target));
  }

  @Override
  public void unbind() {
    SearchView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtSearch = null;
    target.mBtnSearch = null;
    target.firstConditionSearch = null;
    target.secondConditionSearch = null;
    target.search_bar = null;

    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
