package com.zenrivel.email.ui.detail;

import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.ui.main.action.ActionWithMailHelper.ActionCallback;

import java.util.List;

/**
 * Result of a move, flag, spam or trash action on the mail screen; the page keeps showing the mail
 * while the undo sheet counts down, so nothing follows.
 */
class MailActionCallback extends ActionCallback {

    /**
     * The emails are not read, so an empty list and a full one end the same way.
     */
    @Override
    public void onActionComplete(List<Email> emails) {
    }
}
