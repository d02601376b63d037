package app.ui;

import android.content.Context;

import app.theme.prefs.ThemePreferences;

import com.google.gson.Gson;

/**
 * Lock settings facade over ThemePreferences: the lock type (stored as the current theme style),
 * the theme index in use, and the secret saved for each lock type.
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
     * Returns the stored lock type (0 pattern, 1 passcode, 2 plain), as saved by setLockType.
     */
    public int getLockType(Context context) {
        return this.getPrefs(context).getCurrentThemeStyle();
    }

    /**
     * Returns the stored default theme index.
     */
    public int getDefaultThemeIndex(Context context) {
        return this.getPrefs(context).getDefaultThemeIndex();
    }

    /**
     * Returns the stored selected theme index.
     */
    public int getSelectedThemeIndex(Context context) {
        return this.getPrefs(context).getSelectedThemeIndex();
    }

    /**
     * Whether the default theme is used rather than the selected one.
     */
    public boolean isDefaultThemeUsed(Context context) {
        return this.getPrefs(context).isUseThemeSubjectDefault();
    }

    /**
     * Persists the lock type (0 pattern, 1 passcode, 2 plain) through saveThemeStyle.
     */
    public void setLockType(Context context, int type) {
        this.getPrefs(context).saveThemeStyle(type);
    }

    /**
     * The theme index in use: the default theme index when isDefaultThemeUsed is set, otherwise
     * the selected theme index.
     */
    public int getThemeIndex(Context context) {
        return this.isDefaultThemeUsed(context)?this.getDefaultThemeIndex(context):this.getSelectedThemeIndex(context);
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
