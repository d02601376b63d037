package com.zenrivel.email.ui.compose;

import com.zenrivel.email.util.AppUtils;

class SaveDraftRunnable implements Runnable {
    final ComposeMailActivity activity;
    final boolean fetchMissing;


    SaveDraftRunnable(ComposeMailActivity activity, boolean fetchMissing) {
        this.activity = activity;
        this.fetchMissing = fetchMissing;
    }


    /**
     * The progress dialog is dismissed first, then the draft step continues with fetchMissing unchanged.
     */
    @Override
    public void run() {
        AppUtils.dismissProgress();
        activity.saveDraftThenProceed(fetchMissing);
    }
}
