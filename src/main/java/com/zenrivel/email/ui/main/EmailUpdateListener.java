/*
 * Action callback that, once an action finishes, refreshes the first affected email's row in the
 * fragment's adapter, but only for action types 3 and 1.
 */
package com.zenrivel.email.ui.main;

import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.ui.main.action.ActionWithMailHelper.ActionCallback;

import java.util.Arrays;
import java.util.List;

class EmailUpdateListener extends ActionCallback {

    final MailFragment fragment;
    final int actionType;

    EmailUpdateListener(MailFragment fragment, int actionType) {
        this.fragment = fragment;
        this.actionType = actionType;
    }

    @Override
    public void onActionComplete(List<Email> emails) {
        // The first email is read before the action type is checked, so an empty list fails here
        // for every type.
        Email email = emails.get(0);
        List<Integer> filters = Arrays.asList(3, 1);
        if (filters.contains(actionType)) {
            fragment.adapter.updateEmail(email);
        }
    }

}
