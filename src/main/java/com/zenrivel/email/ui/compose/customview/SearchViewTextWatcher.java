/*
 * Forwards every change to SearchViewCustom's field, including clears made by code through
 * setText, to the view's listener as the full current text.
 */
package com.zenrivel.email.ui.compose.customview;

import android.text.Editable;
import android.text.TextWatcher;

class SearchViewTextWatcher implements TextWatcher {
  final SearchViewCustom searchView;


  SearchViewTextWatcher(SearchViewCustom searchView) {
    this.searchView = searchView;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Sends the whole text rather than the changed range, so the listener needs no state of its
    // own. Nothing is sent while no listener is set.
    if (searchView.listener != null)
      searchView.listener.onTextChanged(s.toString());
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void afterTextChanged(Editable s) {
  }
}
