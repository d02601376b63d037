/*
 * Fetch callback adding start and progress notices to ApiCallback's result methods.
 */
package com.zenrivel.email.ui.detail.attachment.callback;

import com.zenrivel.email.settings.ApiCallback;

public abstract class ProgressCallback<T> extends ApiCallback<T> {

    public abstract void onStart();

    public abstract void onProgress(Integer progressDownload);
}
