/*
 * Runnable that finishes the activity held by the given ExitConfirmClickListener, which posts it
 * with a delay.
 */
package com.zenrivel.email.ui.main;

class DelayedFinishRunnable implements Runnable {

    final ExitConfirmClickListener listener;

    DelayedFinishRunnable(ExitConfirmClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.finish();
    }
}
