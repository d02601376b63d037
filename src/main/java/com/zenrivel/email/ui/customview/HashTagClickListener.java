/*
 * Click handler for one chip in a MultiLetterMailsView: it passes the chip to the view's hash-tag
 * listener, which is read at click time so a listener set after layout still applies, and does
 * nothing when none is set.
 */
package com.zenrivel.email.ui.customview;

import android.view.View;

class HashTagClickListener implements View.OnClickListener {
  final MyLetterTextView itemView;
  final MultiLetterMailsView mailsView;

  HashTagClickListener(MultiLetterMailsView mailsView, MyLetterTextView itemView) {
    this.mailsView = mailsView;
    this.itemView = itemView;
  }

  @Override
  public void onClick(View v) {
    if(this.mailsView.hashTagClickListener != null) {
      this.mailsView.hashTagClickListener.onHashTagClick(this.itemView);
    }

  }
}
