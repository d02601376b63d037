/*
 * Receives onRemove from RemoveInputMailDialog and removes that contact from EmailsCompletionViews
 * via removeObject, finishing the path started by EmailsCompletionViewsItemListener.
 */
package com.zenrivel.email.ui.compose.customview;

import com.zenrivel.email.data.entity.Contact;

class EmailsRemoveListener implements RemoveInputMailDialog.RemoveContactListener {
    final EmailsCompletionViews views;


    EmailsRemoveListener(EmailsCompletionViews views) {
        this.views = views;
    }

    @Override
    public void onRemove(Contact account) {
        views.removeObject(account);
    }
}
