package com.zenrivel.email.ui.detail.mail.fragment;

import android.util.Log;

import com.zenrivel.email.AppComponent;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.entity.EmailAttachmentFile;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.ui.detail.attachment.callback.ProgressCallback;
import com.zenrivel.email.ui.main.EmailOperations;

import java.util.ArrayList;
import java.util.List;

/**
 * Inline download callback that, after a dropped store connection, signs in again; the sign-in's
 * success restarts the same download with this callback.
 */
class InlineDownloadRetryCallback  extends ProgressCallback<EmailAttachmentFile> {

  final MailDetailFragment fragment;
  final EmailAttachmentFile file;

  InlineDownloadRetryCallback(MailDetailFragment fragment, EmailAttachmentFile file) {
    this.fragment = fragment;
    this.file = file;
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onFailure(String error) {
    Log.d("downloadInline", "inline onFailure : " + error);

    // The mail store dropped its connection: sign in again and retry the download
    if(error.equalsIgnoreCase("Error when mask message :Store was not connected !")) {
      Log.d("downloadInline", "retry ");
      // Sign-in is asynchronous; SignInCallback restarts the download once it has succeeded.
      AccountManager.signInWithCurrentAccount(new SignInCallback(this));
    }
  }

  @Override
  public void onSuccess(EmailAttachmentFile data) {
    Log.d("downloadInline", "inline onSuccess--- ");

    String localPath = data.getPathDownloaded();
    if (!fragment.downloadedIds.contains(data.id)) {
      file.setPathDownloaded(localPath);
      AppComponent.getInstance().getAttachmentStorage().putString(file.id, localPath);

      org.greenrobot.eventbus.EventBus.getDefault().post(data);

      if (fragment.mail.body != null && !fragment.mail.body.equals("")) {
        Log.d("downloadInline", "id " + file.id);
        Log.d("downloadInline", "path " + file.getPathDownloaded());
        Log.d("downloadInline", "------- ");
        fragment.loadBodyToWebView(fragment.mail.body.trim(), false);
      } else {
        List<Email> mails = new ArrayList<>();
        mails.add(fragment.mail);

        EmailOperations.fetchSnippets(mails, fragment.mail.folderName);
      }
    }
  }

  @Override
  public void onProgress(Integer percentProgress) {
  }
}
