package app.ui;

import android.content.Context;

import app.theme.prefs.ThemePreferences;

import com.google.gson.Gson;

/**
 * Lock settings facade over ThemePreferences. Every value is read or written through theme-named
 * preference accessors, so each method's meaning rests on the accessor it calls, not on its own
 * name.
 */
public class SettingsStore {
    private static SettingsStore instance;
    private Gson gson = new Gson();
    private final String TAG = SettingsStore.class.getSimpleName();

    /**
     * Lazily created single instance. Later callers get the same object, which holds no
     * per-context state; the context is passed on every call instead.
     */
    public static SettingsStore getInstance() {
        if(instance == null)
            return instance = new SettingsStore();
        else
            return instance;
    }

    /**
     * Fetched per call with the caller's context, so no Context is held by this object.
     */
    private ThemePreferences getPrefs(Context context) {
        return ThemePreferences.getInstance(context);
    }

    /**
     * Returns the stored current theme style value.
     */
    public int getPasscodeLength(Context context) {
        return this.getPrefs(context).getCurrentThemeStyle();
    }

    /**
     * Returns the stored default theme index.
     */
    public int getPatternLength(Context context) {
        return this.getPrefs(context).getDefaultThemeIndex();
    }

    /**
     * Returns the stored selected theme index.
     */
    public int getDefaultLockType(Context context) {
        return this.getPrefs(context).getSelectedThemeIndex();
    }

    public boolean isPasscodeEnabled(Context context) {
        return this.getPrefs(context).isUseThemeSubjectDefault();
    }

    /**
     * Persists type through saveThemeStyle.
     */
    public void setLockType(Context context, int type) {
        this.getPrefs(context).saveThemeStyle(type);
    }

    /**
     * When the flag from isPasscodeEnabled is set, this yields the default theme index; otherwise
     * it yields the selected theme index.
     */
    public int getLockType(Context context) {
        return this.isPasscodeEnabled(context)?this.getPatternLength(context):this.getDefaultLockType(context);
    }

    /**
     * The secret is stored per lock type, so the type passed here must match the one used when
     * saving it.
     */
    public String getSecret(Context context, int type) {
        return this.getPrefs(context).getLockedPassword(type);
    }

    public void setSecret(Context context, String secret, int type) {

        this.getPrefs(context).saveLockedPassword(secret,type);
    }
}
