/*
 * Level-named wrappers over android.util.Log, each taking the caller's tag. Every message passes
 * through String.valueOf, so a null message logs as "null".
 */
package com.zenrivel.email.util;

import android.util.Log;

/**
 * Tagged log lines for the mail screens and helpers.
 */
public class EmailLog {
    public static final String TAG = "EmailLog";

    public static void logDebug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    /**
     * Joins the parts with spaces through DebugLog.join, so its null handling applies here too.
     */
    public static void logDebugObjects(String tag, Object... parts) {
        Log.d(tag, DebugLog.join(parts));
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logVerbose(String tag, Object message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
