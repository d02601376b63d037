/*
 * Persists small settings through AppPreferences. Int and boolean values pass straight through.
 * String entries live together in one map that is serialized to JSON with Gson and stored as the
 * attach-save-path preference, so each putString reads the whole map, changes one entry and writes
 * everything back.
 */
package com.zenrivel.email.settings;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenrivel.email.data.local.prefs.AppPreferences;

import java.util.HashMap;

public class AttachmentStorage {

    private AppPreferences prefs;
    private Gson gson;

    public AttachmentStorage(Context context) {
        this.prefs = new AppPreferences(context);
        this.gson = new Gson();
    }

    public int getInt(String key, int defaultValue) {
        return this.prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        this.prefs.putInt(key, value);
    }

    public boolean getBoolean(String key) {
        return this.prefs.getBoolean(key);
    }

    /**
     * The saved path of a downloaded file (attachment cache name or inline-image id), or "" when
     * none is saved.
     */
    public String getString(String key) {
        try {
            HashMap<String, String> map = this.loadMap();
            // Any exception while loading, such as unparseable JSON, is swallowed, so a missing
            // key and a broken store both give the empty string.
            if (!map.isEmpty() && map.containsKey(key)) {
                return map.get(key);
            }
        } catch (Exception ignored) {
        }

        return "";
    }

    public void putString(String key, String value) {
        // Unlike getString, this has no try block, so a parse failure in loadMap reaches the
        // caller.
        HashMap<String, String> map = this.loadMap();
        map.put(key, value);
        this.saveMap(map);
    }

    public void saveMap(HashMap<String, String> inputMap) {
        this.prefs.setAttachSavePath(this.gson.toJson(inputMap));
    }

    public HashMap<String, String> loadMap() {
        HashMap<String, String> outputMap = null;
        String jsonString = this.prefs.getAttachSavePath();
        // An empty or absent preference skips parsing and leads to a new empty map.
        if (!TextUtils.isEmpty(jsonString)) {
            outputMap = this.gson.fromJson(jsonString, HashMap.class);
        }

        // If fromJson returns null, for example when the stored JSON is null, callers still get an
        // empty map, never null.
        return outputMap != null ? outputMap : new HashMap<String, String>();
    }

    public void setAppPurchased(boolean purchased){
        // The flag is stored under the literal key IS_APP_PURCHASED, which getBoolean can read
        // back.
        this.prefs.putBoolean("IS_APP_PURCHASED", purchased);
    }
}
