/*
 * Drives the simulated download progress for the fragment, writing the growing byte ratio and the
 * bar position on each countdown tick.
 */
package com.zenrivel.email.ui.detail.attachment;

import android.os.CountDownTimer;

import com.zenrivel.email.util.FileUtils;

class ProgressTimer extends CountDownTimer {
    final DownloadAttachmentFragment fragment;

    ProgressTimer(DownloadAttachmentFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //advance the simulated progress by one sixtieth of the file size per tick
        if ((fragment.downloadedBytes + fragment.attachmentFile.getSize() / 60) < fragment.attachmentFile.getSize()) {
            fragment.downloadedBytes += (fragment.attachmentFile.getSize() / 60);
            fragment.tvPercent.setText(FileUtils.formatSizeRatio(fragment.downloadedBytes, fragment.attachmentFile.getSize()));
            int newProgress = (int) (fragment.downloadedBytes * fragment.prgDownload.getMax() / fragment.attachmentFile.getSize());
            fragment.prgDownload.setProgress(newProgress);
        }
    }

    @Override
    public void onFinish() {
        //Empty Method
    }
}
