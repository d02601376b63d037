/*
 * Static logging helpers that write to Logcat under the tag DebugLog, prefixing each message with
 * the calling class, line and method read from the current thread's stack trace. debug logs at
 * debug level, error and logException log at error level, and logException first renders the full
 * exception stack trace as text. Nothing is logged when the argument is null or enabled is false.
 */
package app.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DebugLog {
    /**
     * Global switch checked by all three methods; setting it to false silences them all.
     */
    public static boolean enabled = true;

    public static void debug(Object obj) {
        if (obj != null && enabled) {
            String tag = String.valueOf(obj);
            // Frame 3 is read as the direct caller of the helper, so a call made through a wrapper
            // reports the wrapper. For example, exceptions logged from PreferenceUtils show
            // PreferenceUtils and its method.
            String className = Thread.currentThread().getStackTrace()[3].getClassName();
            // Strips the package and then any nested-class suffix: app.ui.LockActivity$1 becomes
            // LockActivity$1 and then LockActivity, so the prefix reads like
            // (LockActivity.java:42).
            className = className.substring(className.lastIndexOf(".") + 1);
            if (className.contains("$")) {
                className = className.substring(0, className.lastIndexOf("$"));
            }
            String methodName = Thread.currentThread().getStackTrace()[3].getMethodName();
            Log.d("DebugLog", "at (" + className + ".java:" + Thread.currentThread().getStackTrace()[3].getLineNumber() + ") [" + methodName + "]" + tag);
        }
    }

    public static void error(Object obj) {
        if (obj != null && enabled) {
            String tag = String.valueOf(obj);
            String className = Thread.currentThread().getStackTrace()[3].getClassName();
            className = className.substring(className.lastIndexOf(".") + 1);
            if (className.contains("$")) {
                className = className.substring(0, className.lastIndexOf("$"));
            }
            String methodName = Thread.currentThread().getStackTrace()[3].getMethodName();
            Log.e("DebugLog", "at (" + className + ".java:" + Thread.currentThread().getStackTrace()[3].getLineNumber() + ") [" + methodName + "]" + tag);
        }
    }

    public static void logException(Exception e) {
        if (e != null && enabled) {
            StringWriter errors = new StringWriter();
            // The whole stack trace text, newlines included, becomes the message after the
            // location prefix.
            e.printStackTrace(new PrintWriter(errors));
            String tag = errors.toString();
            String className = Thread.currentThread().getStackTrace()[3].getClassName();
            className = className.substring(className.lastIndexOf(".") + 1);
            if (className.contains("$")) {
                className = className.substring(0, className.lastIndexOf("$"));
            }
            String methodName = Thread.currentThread().getStackTrace()[3].getMethodName();
            Log.e("DebugLog", "at (" + className + ".java:" + Thread.currentThread().getStackTrace()[3].getLineNumber() + ") [" + methodName + "]" + tag);
        }
    }
}
