/*
 * Singleton facade over one private SharedPreferences file of the application, fetched on every
 * call. Writes use apply, so they reach memory at once and disk in the background. Reads return
 * the caller's default when a key is absent, and objects are stored and read back as Gson JSON
 * strings under their key.
 */
package com.eldatix.yblib.utils.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;

/**
 * The app's key-value store: one SharedPreferences file of the application; objects are kept as
 * JSON.
 */
public class StoreImpl {
    private static final String STORE_NAME = "yb_store";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile StoreImpl instance;

    private StoreImpl() {
    }

    /**
     * Looked up on each call instead of cached here; the platform keeps loaded preference files,
     * so repeat lookups return the same data.
     */
    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
    }

    public static StoreImpl getInstance() {
        if (instance == null) {
            synchronized (StoreImpl.class) {
                if (instance == null) {
                    instance = new StoreImpl();
                }
            }
        }
        return instance;
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // null for a missing key, which getObject relies on.
        return prefs().getString(key, null);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /**
     * Reading a key written by a different put method throws ClassCastException, as
     * SharedPreferences does.
     */
    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public void putObject(String key, Object value) {
        // Stored as a plain string under the same key, so getString on that key returns the JSON.
        putString(key, GsonUtils.toJson(value));
    }

    public <T> T getObject(String key, Class<T> type) {
        String json = getString(key);
        // A missing key gives null without parsing; otherwise the stored JSON is parsed into the
        // given class.
        return json == null ? null : GsonUtils.fromJson(json, type);
    }
}
