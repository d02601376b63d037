/*
 * Shows one undo bottom sheet at a time through static fields. show hides the current sheet,
 * builds a new one with a count of five and a full progress bar, wires the undo row to
 * DismissClickListener and starts an UndoCountdownTimer that ticks each second; an undo tap or the
 * timer's finish dismisses the sheet.
 */
package com.zenrivel.email.ui.customview;

import android.os.CountDownTimer;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class UndoDialog {
  /**
   * Holds only the latest sheet; hide and isShowing act on it alone.
   */
  static BottomSheetDialog dialog;
  private static CountDownTimer timer;

  public static void hide() {
    if(isShowing()) {
      try {
        dialog.dismiss();
      } catch (Exception e) {
      }

      try {
        if(timer != null) {
          timer.cancel();
        }
      } catch (Exception e) {
      }
    }

  }

  public static boolean isShowing() {
    boolean showing = true;

    // showing is cleared only after isShowing() returns, so an exception here leaves the result
    // true.
    try {
      if(dialog != null && dialog.isShowing()) {
        return showing;
      }
      showing = false;
    } catch (Exception e) {
    }

    return showing;
  }

  public static void show(View view, String title, UndoCallback callback) {
    // Hiding first cancels the previous timer while its sheet is still showing, so that earlier
    // callback gets no onDismiss.
    hide();
    dialog = new BottomSheetDialog(view.getContext());
    View contentView = LayoutInflater.from(view.getContext()).inflate(R.layout.dialog_undo, null);
    ((TextView)contentView.findViewById(R.id.tvMessage)).setText(title);
    TextView countView = (TextView)contentView.findViewById(R.id.tvCount);
    countView.setText(String.valueOf(5));
    ProgressBar progressBar = (ProgressBar)contentView.findViewById(R.id.progress);
    // The count, the progress maximum and the 5000 ms timer all assume five seconds, and
    // UndoCountdownTimer sets progress as 5 minus seconds left, so these values change together.
    progressBar.setMax(5);
    progressBar.setProgress(5);
    contentView.findViewById(R.id.llUndo).setOnClickListener(new DismissClickListener(callback));
    dialog.setContentView(contentView);
    dialog.show();
    timer = new UndoCountdownTimer(5000L, 1000L, countView, progressBar, dialog, callback);
    timer.start();
  }

  public interface UndoCallback {
    void onDismiss();

    void onUndo();
  }
}
