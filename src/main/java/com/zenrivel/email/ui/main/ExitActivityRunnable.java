/*
 * Runnable that clears every pending callback and message on the activity's handler, drops the
 * activity's pending runnable and handler references, then finishes it.
 */
package com.zenrivel.email.ui.main;

class ExitActivityRunnable implements Runnable {

    final MainActivity activity;

    ExitActivityRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.removeCallbacksAndMessages(null);
        activity.pendingRunnable = null;
        activity.handler = null;
        activity.finish();
    }
}
