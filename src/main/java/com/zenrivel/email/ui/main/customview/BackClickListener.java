/*
 * Closes the folder list dialog when its back icon is clicked, without reporting any folder
 * selection.
 */
package com.zenrivel.email.ui.main.customview;

import android.view.View;

class BackClickListener implements View.OnClickListener {
  final FolderListDialog dialog;

  BackClickListener(FolderListDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
