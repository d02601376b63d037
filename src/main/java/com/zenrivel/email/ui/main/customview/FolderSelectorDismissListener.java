package com.zenrivel.email.ui.main.customview;

import android.view.View;

/**
 * Plain click listener, not debounced, that dismisses the selector.
 */
class FolderSelectorDismissListener implements View.OnClickListener {
  final FolderSelector folderSelector;

  FolderSelectorDismissListener(FolderSelector folderSelector) {
    this.folderSelector = folderSelector;
  }

  @Override
  public void onClick(View view) {
    folderSelector.dismiss();
  }
}
