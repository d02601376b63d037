/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher, not served): when a job may
 * run, as a window in seconds from now (or, for a recurring job, within each period).
 */
package com.firebase.jobdispatcher;

public class JobTrigger {
    private final int windowStart;
    private final int windowEnd;

    JobTrigger(int windowStart, int windowEnd) {
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
    }

    public int getWindowStart() {
        return windowStart;
    }

    public int getWindowEnd() {
        return windowEnd;
    }
}
