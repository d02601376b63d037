package com.zenrivel.email.ui.compose;

import com.zenrivel.email.util.AppUtils;

class SaveDraftRunnable implements Runnable {
    final ComposeMailActivity activity;
    final boolean flag;


    SaveDraftRunnable(ComposeMailActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }


    /**
     * The progress dialog is dismissed first, then the draft step continues with flag unchanged.
     */
    @Override
    public void run() {
        AppUtils.dismissProgress();
        activity.saveDraftThenProceed(flag);
    }
}
