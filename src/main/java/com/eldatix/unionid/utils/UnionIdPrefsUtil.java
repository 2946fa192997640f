/*
 * Process-wide wrapper around one SharedPreferences file: init binds the singleton to a context,
 * file name and mode, then the put and apply methods write through one shared Editor while the
 * getters read the same prefs. Until init has run, writes do nothing and most reads return fixed
 * fallbacks such as -1, 0, false, an empty string or null. Every write calls apply, so the new
 * value is visible to later reads at once and reaches disk asynchronously. Lists are stored as one
 * joined string and objects as JSON text from JsonUtils.
 */
package com.eldatix.unionid.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

public class UnionIdPrefsUtil {

    /**
     * Shared singleton; init can also refill its context, prefs and editor later if any of the
     * checked ones is still null.
     */
    public static UnionIdPrefsUtil instance = null;

    public Context mContext;

    public SharedPreferences prefs;

    public SharedPreferences.Editor editor;

    /**
     * Creates an empty instance on first use; until init runs it has no prefs or editor, so its
     * writes do nothing.
     */
    public static UnionIdPrefsUtil getInstance() {
        if (instance == null) {
            synchronized (UnionIdPrefsUtil.class) {
                if (instance == null) {
                    instance = new UnionIdPrefsUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 必须在应用启动的时候进行初始化
     */
    public static void init(Context appContext, String prefsName, int prefsMode) {

        // Re-initialises only when the instance, its context or its editor is missing, so a second
        // init with another file name or mode is ignored once the first succeeded.
        if (instance == null || instance.mContext == null || instance.editor == null) {

            instance = UnionIdPrefsUtil.getInstance();
            instance.mContext = appContext;
            instance.prefs = appContext.getSharedPreferences(prefsName, prefsMode);
            // This single Editor is reused by every writer; each write puts one value and applies
            // it straight away.
            instance.editor = instance.prefs.edit();
        }
    }

    /**
     * Returns this so writes chain, e.g. putBoolean("a", true).putLong("b", 1L); with no editor it
     * is a no-op that still returns this.
     */
    public UnionIdPrefsUtil putBoolean(String key, boolean value) {
        if (editor == null) {
            return this;
        }
        editor.putBoolean(key, value);
        editor.apply();
        return this;
    }

    @SuppressLint("NewApi")
    public UnionIdPrefsUtil putLong(String key, long value) {
        if (editor == null) {
            return this;
        }
        editor.putLong(key, value);
        editor.apply();
        return this;
    }

    @SuppressLint("NewApi")
    public UnionIdPrefsUtil putFloat(String key, float value) {
        if (editor == null) {
            return this;
        }
        editor.putFloat(key, value);
        editor.apply();
        return this;
    }

    @SuppressLint("NewApi")
    public UnionIdPrefsUtil putInt(String key, int value) {
        if (editor == null) {
            return this;
        }
        editor.putInt(key, value);
        editor.apply();
        return this;
    }

    @SuppressLint("NewApi")
    public UnionIdPrefsUtil putString(String key, String value) {
        if (editor == null) {
            return this;
        }
        editor.putString(key, value);
        editor.apply();
        return this;
    }

    @SuppressLint("NewApi")
    public UnionIdPrefsUtil putStringSet(String key, Set<String> values) {
        if (editor == null) {
            return this;
        }

        editor.putStringSet(key, values);
        editor.apply();

        return this;
    }

    /**
     * Joins the list into one string with a fixed multi-character separator, so ["a","b"] is
     * stored as a, separator, b; an element that itself contains the separator comes back split
     * into extra elements. A null key is rejected only after init, since the editor check runs
     * first.
     */
    public void putListString(String key, ArrayList<String> stringList) {
        if (editor == null) {
            return;
        }
        checkForNullKey(key);
        String[] myStringList = stringList.toArray(new String[stringList.size()]);
        editor.putString(key, TextUtils.join("‚‗‚", myStringList)).apply();
    }

    /**
     * The apply methods do exactly the same put-then-apply as the put methods above.
     */
    @SuppressLint("NewApi")
    public UnionIdPrefsUtil applyBoolean(String key, boolean value) {
        if (editor == null) {
            return this;
        }
        editor.putBoolean(key, value);
        editor.apply();
        return this;
    }

    @SuppressLint("NewApi")
    public UnionIdPrefsUtil applyInt(String key, int value) {
        if (editor == null) {
            return this;
        }
        editor.putInt(key, value);
        editor.apply();
        return this;
    }

    @SuppressLint("NewApi")
    public UnionIdPrefsUtil applyLong(String key, long value) {
        if (editor == null) {
            return this;
        }
        editor.putLong(key, value);
        editor.apply();
        return this;
    }

    @SuppressLint("NewApi")
    public UnionIdPrefsUtil applyString(String key, String value) {
        if (editor == null) {
            return this;
        }
        editor.putString(key, value);
        editor.apply();
        return this;
    }

    /**
     * -1 serves both as the missing-key default and as the result before init.
     */
    public int getInt(String key) {
        if (prefs == null) {
            return -1;
        }
        return prefs.getInt(key, -1);
    }

    /**
     * Before init this returns 0, not defaultValue; after init a missing key returns defaultValue.
     */
    public int getInt(String key, int defaultValue) {
        if (prefs == null) {
            return 0;
        }
        return prefs.getInt(key, defaultValue);
    }

    /**
     * The value is stored as JSON text from JsonUtils.toJson; for a null object the later
     * putString replaces the first one in the same batch, so the stored text is the four
     * characters null.
     */
    public void putObject(String key, Object object) {
        if (editor == null) {
            return;
        }
        if (object == null) {
            editor.putString(key, null);
        }
        if (key.equals("") || key == null) {
            throw new IllegalArgumentException("key is empty or null");
        }
        editor.putString(key, JsonUtils.toJson(object));
        editor.apply();
    }

    /**
     * Returns null before init or when the key is missing or empty; malformed text also yields
     * null, because JsonUtils catches the syntax error before it could reach the catch below.
     */
    public <T> T getObject(String key, Class<T> cla) {
        if (prefs == null) {
            return null;
        }
        String json = prefs.getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            T t = (T) JsonUtils.fromJson(json, cla);
            return t;
        } catch (Exception e) {
            throw new IllegalArgumentException("Object storaged with key " + key + " is instanceof other class");
        }

    }

    /**
     * As with getInt, the fallback before init is 0 or false rather than the given default; the
     * same holds for getLong and getBoolean below.
     */
    public float getFloat(String key, float defaultValue) {
        if (prefs == null) {
            return 0f;
        }
        return prefs.getFloat(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        if (prefs == null) {
            return 0;
        }
        return prefs.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if (prefs == null) {
            return false;
        }
        return prefs.getBoolean(key, defaultValue);
    }

    public long getLong(String key) {
        if (prefs == null) {
            return 0;
        }
        return prefs.getLong(key, 0);
    }

    public float getFloat(String key) {
        if (prefs == null) {
            return 0;
        }
        return prefs.getFloat(key, 0);
    }

    public boolean getBoolean(String key) {
        if (prefs == null) {
            return false;
        }
        return prefs.getBoolean(key, false);
    }

    /**
     * Before init this returns an empty string rather than defaultValue.
     */
    public String getString(String key, String defaultValue) {
        if (prefs == null) {
            return "";
        }
        return prefs.getString(key, defaultValue);
    }

    public String getString(String key) {
        if (prefs == null) {
            return "";
        }
        return prefs.getString(key, "");
    }

    /**
     * A missing key yields null, not an empty set; the returned set belongs to SharedPreferences,
     * so copy it before changing it.
     */
    public Set<String> getStringSet(String key) {
        return prefs.getStringSet(key, null);
    }

    public ArrayList<String> getListString(String key) {
        if (prefs == null) {
            return null;
        }
        // A missing key reads as an empty string, which TextUtils.split turns into an empty list;
        // the result is a new modifiable ArrayList.
        return new ArrayList<String>(Arrays.asList(TextUtils.split(prefs.getString(key, ""), "‚‗‚")));
    }

    /**
     * Removal is applied at once like the writes, so later getters return their defaults.
     */
    public void removeKey(String key) {
        if (editor == null) {
            return;
        }
        editor.remove(key);
        editor.apply();
    }

    /**
     * Throws a NullPointerException with no message for a null key; empty keys pass.
     */
    public void checkForNullKey(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
    }
}
