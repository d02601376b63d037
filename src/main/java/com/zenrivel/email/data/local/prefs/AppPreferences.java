/*
 * Wraps the app's default SharedPreferences to read and write booleans, ints and one string
 * holding the attachment save path. Each write opens its own editor and calls apply, so later
 * reads in this process see the value at once while the disk write finishes in the background.
 */
package com.zenrivel.email.data.local.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreferences {
    private SharedPreferences preferences;
    /**
     * Replaced on every write; no editor is shared between calls.
     */
    private SharedPreferences.Editor editor;

    public AppPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean getBoolean(String key) {
        // A key that was never stored reads as false.
        return preferences.getBoolean(key, false);
    }

    public void putInt(String key, int value) {
        editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void setAttachSavePath(String path) {
        editor = preferences.edit();
        editor.putString("PATH_SAVE_ATTACH_FILES", path);
        editor.apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public String getAttachSavePath() {
        // Returns an empty string when no save path has been stored yet.
        return preferences.getString("PATH_SAVE_ATTACH_FILES", "");
    }
}
