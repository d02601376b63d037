/*
 * Feeds every edit of the search field into SearchView's queryProcessor, where it is debounced
 * before a search runs; the before and after hooks do nothing.
 */
package com.zenrivel.email.ui.main.customview;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
  final SearchView searchView;

  SearchTextWatcher(SearchView searchView) {
    this.searchView = searchView;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Pushes the field's full current text, not only the changed range in s.
    searchView.queryProcessor.onNext(searchView.mEdtSearch.getText()
        .toString());
  }

  @Override
  public void afterTextChanged(Editable s) {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }
}
