package com.zenrivel.email;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app under Robolectric the way Android does: starts the launcher activity, then starts
 * every activity the app opens, hands results back to the activity that asked for them, and
 * resumes the one below when the top one finishes. Each screen's visible texts can be printed.
 */
public final class AppDriver {
    /**
     * App time advanced per step. settle counts quiet time in these steps.
     */
    private static final long STEP_MS = 100;

    private final Application app = RuntimeEnvironment.getApplication();
    private final PrintStream out;
    /**
     * stack, requestCodes and intents stay in step: entry i of each belongs to the same activity.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /** The intents as started (the activity gets a copy, in which Robolectric fills in the component). */
    private final List<Intent> intents = new ArrayList<>();
    /** Every activity that was opened, in order. */
    public final List<Activity> opened = new ArrayList<>();

    public AppDriver(PrintStream out) {
        this.out = out;
        resetClickGuards();
    }

    /**
     * The app's guards against double taps keep static state across tests (the time of the last
     * tap, ButterKnife's debounce flag), and the clock starts over in each test: reset them.
     */
    public static void resetClickGuards() {
        try {
            // The fields are private, so they are reached by reflection. The names must follow any
            // rename in those classes.
            java.lang.reflect.Field lastClick = com.zenrivel.email.util.UiUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.set(null, 0L);
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The last tap of an earlier test may have left it false.
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the launcher activity and runs the app until it waits for the user. */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(intent, -1);
        return settle(6000);
    }

    /** Starts the launcher activity only; the app's clock stands until settle() runs it. */
    public Activity startLauncher() {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Runs the main looper (and lets background threads work) until nothing has changed on screen
     * for quietMs of app time; returns the activity on top.
     */
    public Activity settle(long quietMs) {
        long quiet = 0;
        // Any change restarts the count. So with 6000 ms, at least 60 quiet steps must follow the
        // last change.
        while (quiet < quietMs) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            try {
                // A real sleep lets background threads post their results to the main looper.
                // idleFor alone does not run them.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            quiet = followStartedAndFinished() ? 0 : quiet + STEP_MS;
        }
        return top();
    }

    private boolean followStartedAndFinished() {
        boolean changed = false;
        Activity top = top();
        if (top != null) {
            ShadowActivity shadow = shadowOf(top);
            ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
            // An activity started for a result also appears in the application's queue. That copy
            // is taken off so it is not started a second time.
            Intent started = forResult != null ? forResult.intent : shadowOf(app).getNextStartedActivity();
            if (forResult != null) {
                shadowOf(app).getNextStartedActivity();
            }
            if (started != null) {
                print(top);
                // The screen being left is printed before the new one covers it.
                start(started, forResult != null ? forResult.requestCode : -1);
                changed = true;
            }
        }
        // This is a loop because the activity below may finish as well, for example on the result
        // it just received.
        while (!stack.isEmpty() && top().isFinishing()) {
            finishTop();
            changed = true;
        }
        return changed;
    }

    private void start(Intent intent, int requestCode) {
        // Explicit intents name their class. Implicit ones are resolved against the manifest, and
        // ones that nothing handles are logged and skipped.
        String className = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (className == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                out.println("-- not handled here: " + intent);
                return;
            }
            className = info.activityInfo.name;
        }
        // Only a top that is still running is paused and stopped. A finishing top is torn down
        // later by finishTop.
        if (!stack.isEmpty() && !top().isFinishing()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(className);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, new Intent(intent));
            stack.add(controller);
            requestCodes.add(requestCode);
            intents.add(intent);
            // setup runs create, start, postCreate, resume and visible.
            controller.setup();
            opened.add(controller.get());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void finishTop() {
        ActivityController<? extends Activity> finished = stack.remove(stack.size() - 1);
        int requestCode = requestCodes.remove(requestCodes.size() - 1);
        Intent intent = intents.remove(intents.size() - 1);
        print(finished.get());
        ShadowActivity shadow = shadowOf(finished.get());
        // one that finished on a result before it was resumed is already stopped: Android only destroys it
        if (ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(finished.get()) != Stage.STOPPED) {
            finished.pause().stop();
        }
        finished.destroy();
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            // Only a start for result, with a request code of 0 or more, sends a result back, as
            // on Android.
            if (requestCode >= 0) {
                shadowOf(below.get()).receiveResult(intent, shadow.getResultCode(),
                        shadow.getResultIntent());
            }
            // If the activity below finishes on the result, it is not resumed; the loop in
            // followStartedAndFinished removes it.
            if (!below.get().isFinishing()) {
                below.restart().resume();
            }
        }
    }

    /** Prints the activity's name and the texts it shows, with those of any dialog on top. */
    public void print(Activity activity) {
        out.println("== " + activity.getClass().getSimpleName());
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs lists every dialog shown so far, so only those still showing and
            // owned by this activity are read.
            if (dialog.isShowing() && dialog.getOwnerActivity() == activity) {
                collectTexts(dialog.getWindow().getDecorView(), texts);
            }
        }
        for (String text : texts) {
            out.println("   " + text);
        }
    }

    /**
     * Visible, non-blank texts under root, depth first in child order.
     */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is invisible or gone hides its whole subtree, so its children are not
        // visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
