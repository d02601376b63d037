package com.zenrivel.email.ui.compose;

import com.zenrivel.email.data.entity.Email;

import io.reactivex.functions.Consumer;

/**
 * Completes ForwardActivity setup once the email has loaded; the header is built after the form
 * is prefilled.
 */
class ForwardEmailConsumer implements Consumer<Email> {

    final ForwardActivity activity;

    ForwardEmailConsumer(ForwardActivity forwardActivity) {
        activity = forwardActivity;
    }

    @Override
    public void accept(Email email) {
        activity.originalEmail = email;
        activity.prefillFromOriginal();
        activity.buildForwardHeader();
    }
}
