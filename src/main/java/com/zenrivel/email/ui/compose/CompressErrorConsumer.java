package com.zenrivel.email.ui.compose;

import io.reactivex.functions.Consumer;

/**
 * A failed copy still counts towards finishing compression, so the item is not left waiting.
 */
class CompressErrorConsumer implements Consumer<Throwable> {
    final ComposeMailActivity activity;
    final int position;
    final boolean exitAfterChoice;

    CompressErrorConsumer(ComposeMailActivity activity, int position, boolean exitAfterChoice){
        this.activity = activity;
        this.position = position;
        this.exitAfterChoice = exitAfterChoice;
    }

    /**
     * The throwable is not read. The position is finished just as on success, but the attachment's
     * path and size stay as they were.
     */
    @Override
    public void accept(Throwable throwable){
        activity.finishCompression(position, exitAfterChoice);
    }
}
