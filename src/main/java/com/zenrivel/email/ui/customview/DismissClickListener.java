/*
 * Handles a tap on the undo row: UndoDialog.hide() dismisses the sheet and cancels its countdown
 * before the callback's onUndo runs.
 */
package com.zenrivel.email.ui.customview;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
  final UndoDialog.UndoCallback callback;

  DismissClickListener(UndoDialog.UndoCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(View view) {
    UndoDialog.hide();
    this.callback.onUndo();
  }
}
