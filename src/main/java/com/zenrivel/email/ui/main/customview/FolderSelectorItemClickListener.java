package com.zenrivel.email.ui.main.customview;

import android.view.View;

import com.zenrivel.email.data.entity.EmailFolder;

class FolderSelectorItemClickListener implements View.OnClickListener {
  final FolderSelector folderSelector;

  FolderSelectorItemClickListener(FolderSelector folderSelector) {
    this.folderSelector = folderSelector;
  }

  @Override
  public void onClick(View view) {
    // Each item view's tag must be an EmailFolder, or the cast throws.
    EmailFolder emailFolder = (EmailFolder) view.getTag();
    FolderSelector.FolderSelectListener folderSelectListener = folderSelector.listener;
    if (folderSelectListener != null) {
      // The folder's apiName is reported, not a display name.
      folderSelectListener.onFolderSelected(emailFolder.apiName);
    }
    // Runs even when no listener is set, so a pick always ends with dismiss.
    folderSelector.dismiss();
  }
}
