/*
 * A dialog fragment offering inbox, sent, draft, spam and trash as targets. A tapped option
 * becomes the current account's folder name for that role. The name goes to the listener given
 * through setListener, and then the dialog dismisses itself. The option buttons reach onClick
 * through small debounced forwarding listeners.
 */
package com.zenrivel.email.ui.main.customview;

import android.view.View;
import android.widget.Button;

import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.base.DelayedBaseFragment;

public class MoveToFolderDialog extends DelayedBaseFragment {

  Button btnInbox;
  Button btnSent;
  Button btnDraft;
  Button btnTrash;
  Button btnSpam;

  View divInbox;
  View divSent;
  View divDraft;
  View divTrash;
  View divSpam;

  /**
   * Receives the chosen folder name. If it stays null, taps only close the dialog.
   */
  private FolderSelector.FolderSelectListener listener;

  /**
   * Reports the current account's folder for the tapped option (inbox, sent, draft, spam or
   * trash) to the listener, then closes the dialog.
   */
  void onClick(View view) {
    // A current account must exist, because every matched case calls a method on it.
    Account account = AccountManager.getCurrentAccount();
    String folderName = null;
    switch (view.getId()) {
      case R.id.btn_inbox:
        folderName = account.getFolderNameInbox();
        break;
      case R.id.btn_sent:
        folderName = account.getFolderNameSent();
        break;
      case R.id.btn_draft:
        folderName = account.getFolderNameDraft();
        break;
      case R.id.btn_spam:
        folderName = account.getFolderNameSpam();
        break;
      case R.id.btn_trash:
        folderName = account.getFolderNameTrash();
        break;
    }
    // An unmatched id, a null folder name or a missing listener skips the callback, but the dialog
    // still closes.
    if (listener != null && folderName != null) {
      listener.onFolderSelected(folderName);
    }
    dismiss();
  }

  public void setListener(FolderSelector.FolderSelectListener listener) {
    this.listener = listener;
  }
}
