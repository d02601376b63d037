/*
 * Maps the keyboard's search action in SearchViewCustom's field to onSearchAction, which hides the
 * keyboard and notifies the listener when one is set.
 */
package com.zenrivel.email.ui.compose.customview;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchViewEditorListener implements TextView.OnEditorActionListener {
  final SearchViewCustom searchView;


  SearchViewEditorListener(SearchViewCustom searchView) {
    this.searchView = searchView;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      searchView.onSearchAction();
      // Returning true consumes the search key. Other actions return false, so the field keeps its
      // default behaviour.
      return true;
    }
    return false;
  }
}
