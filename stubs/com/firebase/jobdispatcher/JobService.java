/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher, not served): the service a job
 * runs in. It is an Android JobService (android.app.job, API 21+), so Android's own JobScheduler
 * starts it; each start and stop is handed to onStartJob / onStopJob with the job's tag. Only the
 * members the app uses.
 */
package com.firebase.jobdispatcher;

public abstract class JobService extends android.app.job.JobService {

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public final boolean onStartJob(android.app.job.JobParameters params) {
        return onStartJob(JobParameters.from(params));
    }

    @Override
    public final boolean onStopJob(android.app.job.JobParameters params) {
        return onStopJob(JobParameters.from(params));
    }
}
