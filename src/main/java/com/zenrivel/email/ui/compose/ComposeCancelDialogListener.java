/*
 * Dialog button handler that only cancels its own dialog; onClick never uses the stored activity.
 */
package com.zenrivel.email.ui.compose;

import android.content.DialogInterface;

class ComposeCancelDialogListener implements DialogInterface.OnClickListener {
   final ComposeMailActivity activity;

   ComposeCancelDialogListener(ComposeMailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
