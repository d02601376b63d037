/*
 * Handles a click on one folder row of the folder list dialog: it reports that folder's API name
 * to the dialog's listener, if one is set, and then closes the dialog.
 */
package com.zenrivel.email.ui.main.customview;

import android.view.View;

import com.zenrivel.email.data.entity.EmailFolder;

class FolderClickListener implements View.OnClickListener {
  final FolderListDialog dialog;

  FolderClickListener(FolderListDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // Relies on the EmailFolder tag that FolderListDialog sets on each row button; any other tag
    // fails the cast.
    EmailFolder emailFolder = (EmailFolder) v.getTag();
    FolderSelector.FolderSelectListener listener = dialog.listener;
    if (listener != null) listener.onFolderSelected(emailFolder.apiName);
    dialog.dismiss();
  }
}
