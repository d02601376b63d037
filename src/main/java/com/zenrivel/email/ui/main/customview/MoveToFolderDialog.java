package com.zenrivel.email.ui.main.customview;

import android.view.View;
import android.widget.Button;

import com.zenrivel.email.ui.base.DelayedBaseFragment;

/**
 * Fragment with five folder buttons and dividers; the binding listeners route every click here.
 */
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
   * Always throws NullPointerException, so any bound option click ends with an exception.
   */
  void onClick(View view) {
    throw null;
  }
}
