/*
 * Shared as trashCallback for server deletes after an undo bar is dismissed. Plain results are
 * ignored, and results with a message go to ApiCallback.
 */
package com.zenrivel.email.ui.main.action;

import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.data.entity.Email;

import java.util.List;

final class TrashEmailListCallback extends ApiCallback<List<Email>> {
    @Override
    public void onSuccess(List<Email> result, String message) {
        super.onSuccess(result, message);
    }

    @Override
    public void onSuccess(List<Email> emails) {
    }
}
