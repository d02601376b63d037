/*
 * Watches typing in InputMoreMailsView and calls performCompletion as soon as the text ends in a
 * space, so a space works as an entry separator.
 */
package com.zenrivel.email.ui.compose.customview;

import android.text.Editable;
import android.text.TextWatcher;

class InputMoreMailsTextWatcher implements TextWatcher {
  final InputMoreMailsView inputView;


  InputMoreMailsTextWatcher(InputMoreMailsView inputView) {
    this.inputView = inputView;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    String str = s.toString();
    // Needs a trailing space. For 'ann ' the last space is at index 3, which equals length 4 minus
    // 1, so completion runs; 'an n' fails the test. The length check skips empty text.
    if (str.length() > 0 && str.lastIndexOf(" ") == str.length() - 1) {
      inputView.inputView.performCompletion();
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void afterTextChanged(Editable s) {
  }
}
