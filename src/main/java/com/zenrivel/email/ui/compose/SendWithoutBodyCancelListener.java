/*
 * Dialog click handler that just cancels its dialog, whichever button was pressed; the stored
 * activity is never used.
 */
package com.zenrivel.email.ui.compose;

import android.content.DialogInterface;

class SendWithoutBodyCancelListener implements DialogInterface.OnClickListener {
   final ComposeMailActivity activity;

   SendWithoutBodyCancelListener(ComposeMailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
