/*
 * Action callback that ends the hosting MainActivity's action mode after any action completes and
 * ignores the affected emails. The fragment must be attached to a MainActivity for the cast to
 * succeed.
 */
package com.zenrivel.email.ui.main;

import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.ui.main.action.ActionWithMailHelper.ActionCallback;

import java.util.List;

class RefreshAfterLoadListener extends ActionCallback {

    final MailFragment fragment;

    RefreshAfterLoadListener(MailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionComplete(List<Email> emails) {
        ((MainActivity) fragment.getActivity()).finishActionMode();
    }

}
