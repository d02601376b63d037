/*
 * String callback whose success handler does nothing; fetchSnippets passes it so the query's
 * result is ignored.
 */
package com.zenrivel.email.ui.main;

import com.zenrivel.email.settings.ApiCallback;

final class NoOpStringListener extends ApiCallback<String> {

    @Override
    public void onSuccess(String result) {

    }
}
