/*
 * Schedules a recurring background job with Firebase JobDispatcher. Each time the job runs, it
 * starts the new-mail watcher if new-mail notifications are enabled. The job does no long work
 * itself: it enqueues work to NewMailWatcherIntentService and reports that it is finished.
 */
package com.zenrivel.email.service;

import android.content.Intent;
import android.support.v4.app.JobIntentService;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.Trigger;
import com.zenrivel.email.BaseApplication;
import com.zenrivel.email.service.notifynewemail.NewMailWatcherIntentService;
import com.zenrivel.email.util.AppPreferences;
import com.zenrivel.email.util.DebugLog;

public class EmailJobService extends JobService {
    public static void scheduleJob() {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(BaseApplication.getInstance()));
        // A recurring job with a 60 to 70 second execution window, so the dispatcher runs it about
        // once a minute; Lifetime.FOREVER keeps the schedule across device reboots.
        Job myJob = dispatcher.newJobBuilder()
                .setService(EmailJobService.class)
                .setTag("EmailJobService")
                .setRecurring(true)
                .setLifetime(Lifetime.FOREVER)
                .setTrigger(Trigger.executionWindow(60, 70))
                .build();

        // mustSchedule throws when the job cannot be scheduled instead of returning a result code.
        dispatcher.mustSchedule(myJob);
        DebugLog.debug("start EmailJobService");
    }

    @Override
    public boolean onStartJob(JobParameters job) {
        DebugLog.debug("EmailJobService onStartJob");
        // Tries the shared preferences instance first and falls back to building one from this
        // service's context; if both throw, the job ends without doing anything.
        AppPreferences appPreferences = null;
        try {
            appPreferences = AppPreferences.getDefaultInstance();
        } catch (Exception e) {
            DebugLog.debug("EmailJobService onStartJob :" + e.toString());
            try {
                appPreferences = AppPreferences.getInstance(this);
            } catch (Exception e1) {
                // preferences stay null and the job ends below
            }
        }
        if (appPreferences == null) return false;
        if (appPreferences.isNotifyNewMail()) {
            Intent intent = new Intent();
            // Every run enqueues under job id 1, so all new-mail checks share one JobIntentService
            // queue and are handled one after another.
            JobIntentService.enqueueWork(this, NewMailWatcherIntentService.class, 1, intent);
        }
        // Returning false tells the dispatcher no work is still running here; the mail check goes
        // on in the enqueued service.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        // Returning true asks the dispatcher to retry the job when it is stopped early.
        return true;
    }

}
