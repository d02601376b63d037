/*
 * Thin wrappers over android.util.Log at the debug, verbose, info and error levels. The untagged
 * forms log under TAG and the tagged ones under the caller's tag. The varargs forms build their
 * message with join, which EmailLog also uses.
 */
package com.zenrivel.email.util;

import android.util.Log;

/**
 * App-wide debug log. The varargs forms join their parts with spaces, so callers can pass a label
 * followed by any values.
 */
public class DebugLog {
    public static final String TAG = "DebugLog";

    public static void debug(Object... parts) {
        Log.d(TAG, join(parts));
    }

    public static void d(Object... parts) {
        debug(parts);
    }

    public static void debugValues(Object... parts) {
        debug(parts);
    }

    public static void debugWithTag(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    public static void logWithTag(String tag, String message) {
        logDebug(tag, message);
    }

    public static void logDebug(String tag, String message) {
        // String.valueOf turns a null message into the text "null".
        Log.d(tag, String.valueOf(message));
    }

    public static void verbose(Object... parts) {
        Log.v(TAG, join(parts));
    }

    public static void logVerbose(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void error(Object... parts) {
        Log.e(TAG, join(parts));
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    /**
     * Each part goes through StringBuilder.append, so a null part prints as "null"; for example
     * ("sync", 3, null) gives "sync 3 null". A null array also gives "null", and an empty one
     * gives "".
     */
    static String join(Object... parts) {
        if (parts == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(parts[i]);
        }
        return sb.toString();
    }
}
