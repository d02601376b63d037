/*
 * Counts down the undo sheet built by UndoDialog.show: each tick shows the whole seconds left and
 * sets progress to 5 minus them, and the finish shows 0, fills the bar, dismisses its sheet and
 * calls the callback's onDismiss.
 */
package com.zenrivel.email.ui.customview;

import android.os.CountDownTimer;
import android.support.design.widget.BottomSheetDialog;
import android.widget.ProgressBar;
import android.widget.TextView;

final class UndoCountdownTimer extends CountDownTimer {
  final UndoDialog.UndoCallback callback;
  final TextView countView;
  final ProgressBar progressBar;
  final BottomSheetDialog dialog;

  UndoCountdownTimer(long millisInFuture, long countDownInterval, TextView countView, ProgressBar progressBar, BottomSheetDialog dialog, UndoDialog.UndoCallback callback) {
    super(millisInFuture, countDownInterval);
    this.countView = countView;
    this.progressBar = progressBar;
    this.dialog = dialog;
    this.callback = callback;
  }

  @Override
  public void onFinish() {
    // The inner catch lets onDismiss run even if dismissing fails; exceptions from the views or
    // the callback are swallowed by the outer one.
    try {
      this.countView.setText(String.valueOf(0));
      this.progressBar.setProgress(5);
      try {
        // Its own sheet: a later show may have put a new one in UndoDialog.dialog.
        this.dialog.dismiss();
      } catch (Exception ignored) {
      }
      this.callback.onDismiss();
    } catch (Exception e) {
    }

  }

  @Override
  public void onTick(long millisUntilFinished) {
    try {
      // Integer division truncates: at 3400 ms left this shows 3 and sets progress to 2.
      int seconds = (int)(millisUntilFinished / 1000L);
      this.countView.setText(String.valueOf(seconds));
      this.progressBar.setProgress(5 - seconds);
    } catch (Exception e) {
    }

  }
}
