/*
 * Receives the spam-filtered list for an EmailListObserver and passes it to that observer's
 * callback when the callback is non-null; only onSuccess is overridden.
 */
package com.zenrivel.email.b.a;

import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.data.entity.Email;

import java.util.List;

class EmailListCallback extends ApiCallback<List<Email>> {
    final EmailListObserver owner;

    EmailListCallback(EmailListObserver ownerIn) {
        this.owner = ownerIn;
    }

    @Override
    public void onSuccess(List<Email> emails) {
        if (this.owner.callback != null) {
            this.owner.callback.onSuccess(emails);
        }
    }
}
