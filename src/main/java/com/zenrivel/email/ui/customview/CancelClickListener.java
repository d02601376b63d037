/*
 * Cancels the DialogInterface whose button was pressed; in onClick the parameter named dialog
 * shadows the field, so the stored AllAccountDialog is not what gets cancelled.
 */
package com.zenrivel.email.ui.customview;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
  final AllAccountDialog dialog;

  CancelClickListener(AllAccountDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
