/*
 * Receives an email loaded by id, stores it on the reply screen, then prefills the form and builds
 * the quote header from it, in that order.
 */
package com.zenrivel.email.ui.compose;

import com.zenrivel.email.data.entity.Email;

import io.reactivex.functions.Consumer;

class EmailLoadedHandler implements Consumer<Email> {
    final ReplyActivity activity;

    EmailLoadedHandler(ReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Email email) {
        activity.originalEmail = email;
        activity.prefillFromOriginal();
        activity.updateQuoteHeader();
    }
}
