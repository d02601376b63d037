/*
 * Receives the sign-in result for InlineDownloadRetryCallback. On success it downloads the same
 * inline file of the fragment's current mail again, with the owner as the callback, so a further
 * disconnect can trigger another sign-in. On failure it logs the error after the base handling.
 */
package com.zenrivel.email.ui.detail.mail.fragment;

import android.util.Log;

import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.ui.main.EmailOperations;

/**
 * Sign-in callback used by the retry path; a success restarts the inline download.
 */
class SignInCallback extends ApiCallback<Account> {
  final InlineDownloadRetryCallback owner;

  SignInCallback(InlineDownloadRetryCallback owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess(Account account) {
    Log.d("downloadInline", "signInWithCurrentAccount onSuccess ");
    EmailOperations.downloadAttachment(owner.fragment.mail, owner.file, owner);
  }

  @Override
  public void onFailure(String error) {
    super.onFailure(error);
    Log.d("downloadInline", "signInWithCurrentAccount onFailure " + error);
  }
}
