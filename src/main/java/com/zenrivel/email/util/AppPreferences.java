package com.zenrivel.email.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenrivel.email.BaseApplication;
import com.zenrivel.email.data.entity.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's settings (auto BCC, new-mail notifications, list options, sync state), kept in the
 * default SharedPreferences. Writes go through apply.
 */
public class AppPreferences {
    /**
     * These strings are the keys stored on the device; renaming one loses the value saved under
     * it.
     */
    private static final String AUTO_BCC = "AUTO_BCC";
    private static final String AUTO_BCC_ME = "AUTO_BCC_ME";
    private static final String AUTO_BCC_OTHERS = "AUTO_BCC_OTHERS";
    private static final String BCC_OTHERS_CONTACTS = "BCC_OTHERS_CONTACTS";
    private static final String NOTIFY_NEW_MAIL = "NOTIFY_NEW_MAIL";
    private static final String DISTURB_NOTIFY_NEW_MAIL = "DISTURB_NOTIFY_NEW_MAIL";
    private static final String NOTIFY_SOUND = "NOTIFY_SOUND";
    private static final String AVATAR_ENABLED = "AVATAR_ENABLED";
    private static final String RESIZE_ENABLED = "RESIZE_ENABLED";
    private static final String NEED_SYNC = "NEED_SYNC";

    /**
     * Built from the first context passed in; contexts given to later calls are ignored.
     */
    private static AppPreferences instance;
    private final SharedPreferences preferences;

    private AppPreferences(Context context) {
        // Only the application context is kept, so an activity passed in is not held by the
        // singleton.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * The shared instance on the application context; throws while the application is not
     * created yet.
     */
    public static AppPreferences getDefaultInstance() {
        // Uses the application instance as context, so this works from code that has no activity.
        return getInstance(BaseApplication.getInstance());
    }

    /**
     * Synchronized so two first calls at once still build a single instance.
     */
    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    private void putBoolean(String key, boolean value) {
        // apply writes to disk in the background and returns at once; a read right after already
        // sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    // Auto BCC: the master switch, then "BCC me" and "BCC these contacts".
    public boolean isAutoBccEnabled() {
        return preferences.getBoolean(AUTO_BCC, false);
    }

    public void setAutoBcc(boolean enabled) {
        putBoolean(AUTO_BCC, enabled);
    }

    public boolean isAutoBccMe() {
        return preferences.getBoolean(AUTO_BCC_ME, false);
    }

    public void setAutoBccMe(boolean enabled) {
        putBoolean(AUTO_BCC_ME, enabled);
    }

    public boolean isAutoBccOthers() {
        return preferences.getBoolean(AUTO_BCC_OTHERS, false);
    }

    public void setAutoBccOthers(boolean enabled) {
        putBoolean(AUTO_BCC_OTHERS, enabled);
    }

    /**
     * The saved "BCC others" recipients; an empty list when none are saved.
     */
    public List<Contact> getBccOthersContacts() {
        // A missing key and an empty string both give an empty list without parsing.
        String json = preferences.getString(BCC_OTHERS_CONTACTS, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        // The TypeToken carries the element type, so Gson builds Contact objects rather than maps.
        List<Contact> contacts = new Gson().fromJson(json, new TypeToken<ArrayList<Contact>>() {
        }.getType());
        // Gson turns a null list into the text "null", and reading "null" back gives null, hence
        // the fallback.
        return contacts != null ? contacts : new ArrayList<>();
    }

    public void setBccOthersContacts(List<Contact> contacts) {
        preferences.edit().putString(BCC_OTHERS_CONTACTS, new Gson().toJson(contacts)).apply();
    }

    // New-mail notifications: on by default, with sound; quiet hours off.
    public boolean isNotifyNewMail() {
        return preferences.getBoolean(NOTIFY_NEW_MAIL, true);
    }

    public void setNotifyNewMail(boolean enabled) {
        putBoolean(NOTIFY_NEW_MAIL, enabled);
    }

    /**
     * Quiet hours: no notification between AppUtils.getTimeFrom and getTimeTo.
     */
    public boolean isDisturbNotifyNewMail() {
        return preferences.getBoolean(DISTURB_NOTIFY_NEW_MAIL, false);
    }

    public void setDisturbNotifyNewMail(boolean enabled) {
        putBoolean(DISTURB_NOTIFY_NEW_MAIL, enabled);
    }

    public boolean isNotifySound() {
        return preferences.getBoolean(NOTIFY_SOUND, true);
    }

    public void setNotifySound(boolean enabled) {
        putBoolean(NOTIFY_SOUND, enabled);
    }

    /**
     * Sender avatars in the mail list; shown by default.
     */
    public boolean isAvatarEnabled() {
        return preferences.getBoolean(AVATAR_ENABLED, true);
    }

    public void setAvatarEnabled(boolean enabled) {
        putBoolean(AVATAR_ENABLED, enabled);
    }

    /**
     * Scaling images down before sending; off by default.
     */
    public boolean isResizeEnabled() {
        return preferences.getBoolean(RESIZE_ENABLED, false);
    }

    public void setResizeEnabled(boolean enabled) {
        putBoolean(RESIZE_ENABLED, enabled);
    }

    /**
     * True until a full sync has been started (markSynced).
     */
    public boolean isNeedSync() {
        // Defaults to true, so a fresh install or cleared data asks for a sync.
        return preferences.getBoolean(NEED_SYNC, true);
    }

    public void markSynced() {
        putBoolean(NEED_SYNC, false);
    }
}
