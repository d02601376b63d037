/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher, not served): what a started job
 * is told, its tag, read from the Android job's extras.
 */
package com.firebase.jobdispatcher;

public class JobParameters {
    static final String EXTRA_TAG = "com.firebase.jobdispatcher.TAG";

    private final String tag;

    JobParameters(String tag) {
        this.tag = tag;
    }

    static JobParameters from(android.app.job.JobParameters params) {
        return new JobParameters(params.getExtras().getString(EXTRA_TAG));
    }

    public String getTag() {
        return tag;
    }
}
