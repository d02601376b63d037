/*
 * Routes a click on a contact in ItemInputMailView to EmailsCompletionViews.showRemoveDialog for
 * that same contact.
 */
package com.zenrivel.email.ui.compose.customview;

import com.zenrivel.email.data.entity.Contact;

class EmailsCompletionViewsItemListener implements ItemInputMailView.Listener {
  final EmailsCompletionViews views;


  EmailsCompletionViewsItemListener(EmailsCompletionViews views) {
    this.views = views;
  }

  @Override
  public void onContactClick(Contact contact) {
    views.showRemoveDialog(contact);

  }
}
