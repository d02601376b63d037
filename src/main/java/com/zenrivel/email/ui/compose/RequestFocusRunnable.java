/*
 * Moves input focus to the activity's inputToMailsView when run, so it can be posted to run later
 * on a view or handler.
 */
package com.zenrivel.email.ui.compose;

class RequestFocusRunnable implements Runnable {
    final ComposeMailActivity activity;

    RequestFocusRunnable(ComposeMailActivity composeMailActivity){
        this.activity = composeMailActivity;
    }

    @Override
    public void run() {
        activity.inputToMailsView.requestFocus();
    }
}
