/*
 * Used as deleteCallback for read and flag updates. Both success forms do nothing, so only
 * failures reach ApiCallback's handling.
 */
package com.zenrivel.email.ui.main.action;

import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.data.entity.Email;

import java.util.List;

final class NoOpEmailListCallback extends ApiCallback<List<Email>> {
    NoOpEmailListCallback(){}

    @Override
    public void onSuccess(List<Email> emails) {
    }

    @Override
    public void onSuccess(List<Email> emails, String message) {
    }
}
