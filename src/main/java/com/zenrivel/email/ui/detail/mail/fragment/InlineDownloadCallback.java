/*
 * Handles the result of downloading one inline file of the mail shown in MailDetailFragment. On
 * success it stores the local path on the file and in attachment storage under the file id. It
 * then posts the downloaded file on the default EventBus and, if the mail has a body, renders the
 * body again so its cid reference points at the copy. Start, progress and failure only log or do
 * nothing.
 */
package com.zenrivel.email.ui.detail.mail.fragment;

import android.util.Log;

import com.zenrivel.email.AppComponent;
import com.zenrivel.email.data.entity.EmailAttachmentFile;
import com.zenrivel.email.ui.detail.attachment.callback.ProgressCallback;

class InlineDownloadCallback extends ProgressCallback<EmailAttachmentFile> {
  final MailDetailFragment fragment;
  final EmailAttachmentFile file;

  InlineDownloadCallback(MailDetailFragment fragment, EmailAttachmentFile file) {
    this.fragment = fragment;
    this.file = file;
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onFailure(String error) {
    Log.d("downloadInline", "inline onFailure : " + error);
  }

  @Override
  public void onSuccess(EmailAttachmentFile data) {
    Log.d("downloadInline", "inline onSuccess--- ");

    String localPath = data.getPathDownloaded();
    // Files whose id is already in downloadedIds have had their stored path put into the body, so
    // nothing is redone for them.
    if (!fragment.downloadedIds.contains(data.id)) {
      file.setPathDownloaded(localPath);
      AppComponent.getInstance().getAttachmentStorage().putString(file.id, localPath);

      org.greenrobot.eventbus.EventBus.getDefault().post(data);

      if (fragment.mail.body != null && !fragment.mail.body.equals("")) {
        Log.d("downloadInline", "id " + file.id);
        Log.d("downloadInline", "path " + file.getPathDownloaded());
        Log.d("downloadInline", "------- ");
        fragment.loadBodyToWebView(fragment.mail.body.trim(), false);
      }
    }
  }

  @Override
  public void onProgress(Integer percentProgress) {

  }
}
