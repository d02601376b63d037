/*
 * Makes the keyboard's Done action on InputMoreMailsView call performCompletion on its inner
 * inputView.
 */
package com.zenrivel.email.ui.compose.customview;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class InputMoreMailsEditorListener implements TextView.OnEditorActionListener {
  final InputMoreMailsView inputView;


  InputMoreMailsEditorListener(InputMoreMailsView inputView) {
    this.inputView = inputView;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      inputView.inputView.performCompletion();
      // Returning true consumes Done. Any other action returns false, so the editor's default
      // handling still runs.
      return true;
    }
    return false;
  }
}
