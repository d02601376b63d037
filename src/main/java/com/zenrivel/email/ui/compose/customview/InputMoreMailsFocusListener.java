/*
 * Shows InputMoreMailsView's add button only while the field has focus, and reports each focus
 * change to the view's optional listener.
 */
package com.zenrivel.email.ui.compose.customview;

import android.view.View;

class InputMoreMailsFocusListener implements View.OnFocusChangeListener {
  final InputMoreMailsView inputView;


  InputMoreMailsFocusListener(InputMoreMailsView inputView) {
    this.inputView = inputView;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    inputView.addButton.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    // The listener is optional; without one, the focus change only toggles the button.
    if (inputView.listener != null) {
      inputView.listener.onInputChanged(inputView, hasFocus);
    }
  }
}
