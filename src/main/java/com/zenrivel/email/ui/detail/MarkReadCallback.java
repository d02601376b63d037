package com.zenrivel.email.ui.detail;

import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.settings.ApiCallback;

import java.util.List;

/**
 * Result of marking the shown mail read; the local store is already updated, so nothing follows.
 */
class MarkReadCallback extends ApiCallback<List<Email>> {

    @Override
    public void onSuccess(List<Email> emails) {
    }
}
