/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher, not served): the driver, which
 * here hands jobs to Android's own JobScheduler (API 21+) instead of Google Play services. The job
 * id is taken from the tag, so scheduling the same tag again replaces the job.
 */
package com.firebase.jobdispatcher;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.PersistableBundle;

public class GooglePlayDriver {
    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Returns FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS or an error code.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    int schedule(Job job) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return FirebaseJobDispatcher.SCHEDULE_RESULT_UNSUPPORTED_TRIGGER;
        }
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) {
            return FirebaseJobDispatcher.SCHEDULE_RESULT_NO_DRIVER_AVAILABLE;
        }
        PersistableBundle extras = new PersistableBundle();
        extras.putString(JobParameters.EXTRA_TAG, job.getTag());

        JobInfo.Builder builder = new JobInfo.Builder(jobId(job.getTag()), new ComponentName(context, job.getService()))
                .setExtras(extras)
                .setPersisted(job.getLifetime() == Lifetime.FOREVER);
        JobTrigger trigger = job.getTrigger();
        if (job.isRecurring()) {
            // Android runs a periodic job at most once per period; its shortest period is enforced
            // by JobScheduler itself.
            builder.setPeriodic(trigger.getWindowEnd() * 1000L);
        } else {
            builder.setMinimumLatency(trigger.getWindowStart() * 1000L);
            builder.setOverrideDeadline(trigger.getWindowEnd() * 1000L);
        }
        return scheduler.schedule(builder.build()) == JobScheduler.RESULT_SUCCESS
                ? FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS
                : FirebaseJobDispatcher.SCHEDULE_RESULT_UNKNOWN_ERROR;
    }

    static int jobId(String tag) {
        // Two tags with the same hash share an id, so one replaces the other; the library keys
        // jobs by the tag itself.
        return tag.hashCode() & 0x7fffffff;
    }
}
