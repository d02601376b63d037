/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher, not served): builds jobs and
 * schedules them through its driver on Android's own JobScheduler.
 */
package com.firebase.jobdispatcher;

public final class FirebaseJobDispatcher {
    public static final int SCHEDULE_RESULT_SUCCESS = 0;
    public static final int SCHEDULE_RESULT_UNKNOWN_ERROR = 1;
    public static final int SCHEDULE_RESULT_NO_DRIVER_AVAILABLE = 2;
    public static final int SCHEDULE_RESULT_UNSUPPORTED_TRIGGER = 3;

    private final GooglePlayDriver driver;

    /**
     * The library accepts any Driver here; this stub takes only a GooglePlayDriver.
     */
    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public int schedule(Job job) {
        return driver.schedule(job);
    }

    /**
     * Like schedule, but throws ScheduleFailedException when the job could not be scheduled.
     */
    public void mustSchedule(Job job) {
        int result = schedule(job);
        if (result != SCHEDULE_RESULT_SUCCESS) {
            throw new ScheduleFailedException(result);
        }
    }

    public static final class ScheduleFailedException extends RuntimeException {
        public ScheduleFailedException(int result) {
            super("Failed to schedule job, result " + result);
        }
    }
}
