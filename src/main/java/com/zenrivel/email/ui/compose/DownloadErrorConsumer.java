package com.zenrivel.email.ui.compose;

import io.reactivex.functions.Consumer;

/**
 * A failed download still finishes compression, so the item is not left waiting.
 */
class DownloadErrorConsumer implements Consumer<Throwable> {
    final ComposeMailActivity activity;
    final int position;
    final boolean refresh;

    DownloadErrorConsumer(ComposeMailActivity composeMailActivity, int i, boolean flag){
        this.activity = composeMailActivity;
        this.position = i;
        this.refresh = flag;
    }

    @Override
    public void accept(Throwable throwable){
        activity.finishCompression(position, refresh);
    }
}
