/*
 * Reads and writes theme and unlock settings in a private SharedPreferences file named
 * TechLockThemeSubjects. getInstance builds one shared instance from the application context. Each
 * writer opens a new editor and applies it asynchronously, and each reader returns a fixed default
 * when its key is absent.
 */
package app.theme.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class ThemePreferences {
    public static ThemePreferences instance;
    
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public ThemePreferences(Context context) {
        this.preferences = context.getSharedPreferences("TechLockThemeSubjects", Context.MODE_PRIVATE);
    }

    /**
     * Passing the application context stops the shared instance from holding an Activity. Only the
     * first caller's context is used.
     */
    public static ThemePreferences getInstance(Context context) {
        if (instance == null) {
            instance = new ThemePreferences(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Stored under CURRENT_THEME_STYLE, which getCurrentThemeStyle reads back with 0 as the
     * default.
     */
    public void saveThemeStyle(int type) {
        editor = preferences.edit();
        editor.putInt("CURRENT_THEME_STYLE", type);
        editor.apply();
    }

    public int getSelectedThemeIndex() {
        return this.preferences.getInt("THEME_INDEX_SELECTED", 0);
    }

    public boolean isPatternVisibleOnDrawing() {
        return getPreferenceBoolean("IS_PATTERN_VISIBLE_ON_DRAWING", true);
    }

    public boolean isUseThemeSubjectDefault() {
        return this.preferences.getBoolean("IS_USE_THEME_SUBJECT_DEFAULT", true);
    }

    public int getCurrentThemeStyle() {
        return this.preferences.getInt("CURRENT_THEME_STYLE", 0);
    }

    public int getDefaultThemeIndex() {
        return this.preferences.getInt("INDEX_THEME_DEFAULT", 0);
    }

    // type 0: pattern, type 1: passcode
    public void saveLockedPassword(String password, int type) {
        Log.w("PreferencesThemeHelper", "saveLockedPassword");
        editor = preferences.edit();
        // Types other than 0 and 1 store nothing, though the empty edit is still applied.
        if (type == 0)
            editor.putString("UNLOCK_PASSWORD_PATTERN", password);
        else if (type == 1) {
            editor.putString("UNLOCK_PASSWORD_PASSCODE", password);
        }
        editor.apply();
    }

    /**
     * Returns an empty string when the type is neither 0 nor 1, or when nothing has been saved for
     * that type.
     */
    public String getLockedPassword(int type) {
        String unlock = "";
        switch (type) {
            case 0:
                unlock = this.preferences.getString("UNLOCK_PASSWORD_PATTERN", "");
                break;
            case 1:
                unlock = this.preferences.getString("UNLOCK_PASSWORD_PASSCODE", "");
                break;
        }
        return unlock;
    }

    /**
     * Generic boolean read, which isPatternVisibleOnDrawing calls with true as the default.
     */
    public boolean getPreferenceBoolean(String key, boolean defaultValue) {
        return this.preferences.getBoolean(key, defaultValue);
    }
}
