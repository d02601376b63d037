/*
 * Receives start, progress, saved path or error of an attachment download.
 */
package com.zenrivel.email.ui.detail.attachment.callback;

public interface DownloadListener {
    void onStart();

    void onProgress(Integer progressDownload);

    void onSuccess(String path);

    void onFailure(String error);
}
