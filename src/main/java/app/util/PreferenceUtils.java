/*
 * Static get and put helpers for the app's default SharedPreferences, keyed by String.valueOf of
 * any object, so an enum constant or an Integer key works in its string form. Each call reloads
 * the default preferences into the shared static field. Getters return the supplied default on any
 * exception, and putters write synchronously with commit and only log failures through DebugLog.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils {
    /**
     * Reassigned on every call, so it only holds the last instance fetched and is always set
     * before it is read.
     */
    private static SharedPreferences preferences;

    public static String getString(Context context, Object key, String defaultValue) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // If the key holds a value of another type, the exception is logged and defaultValue
            // is returned. A null key is looked up as the string "null".
            return preferences.getString(String.valueOf(key), defaultValue);
        } catch (Exception e) {
            DebugLog.logException(e);
            return defaultValue;
        }
    }

    public static void putString(Context context, Object key, String value) {
        try {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(String.valueOf(key), value);
            // commit blocks until the write finishes, unlike the apply used by ThemePreferences,
            // and its boolean result is discarded.
            editor.commit();
        } catch (Exception e) {
            DebugLog.logException(e);
        }
    }

    public static Boolean getBoolean(Context context, Object key, Boolean defaultValue) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // A null defaultValue is unboxed for the primitive call and throws, so the catch logs
            // it and returns null. getInt behaves the same way.
            return preferences.getBoolean(String.valueOf(key), defaultValue);
        } catch (Exception e) {
            DebugLog.logException(e);
            return defaultValue;
        }
    }

    public static void putBoolean(Context context, Object key, Boolean value) {
        try {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(String.valueOf(key), value);
            editor.commit();
        } catch (Exception e) {
            DebugLog.logException(e);
        }
    }

    public static Integer getInt(Context context, Object key, Integer defaultValue) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            return preferences.getInt(String.valueOf(key), defaultValue);
        } catch (Exception e) {
            DebugLog.logException(e);
            return defaultValue;
        }
    }

    public static void putInt(Context context, Object key, Integer value) {
        try {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            // A null value fails when it is unboxed to int, and that failure is caught and logged,
            // so nothing is written. putBoolean behaves the same way.
            editor.putInt(String.valueOf(key), value);
            editor.commit();
        } catch (Exception e) {
            DebugLog.logException(e);
        }
    }
}
