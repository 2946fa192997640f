/*
 * Shares typed preference values through a content provider. The static get and set helpers pack a
 * type code, key and value into ContentValues and send them to a provider whose authority comes
 * from the MAIN_APP_ID meta-data entry. Reads travel through insert, which looks the key up in
 * SharedPreferencesUtil and appends the value as the last segment of a uri; the getter strips that
 * segment off and parses it. Writes and removals travel through update. Both sides rely on initUri
 * having set the shared static uri and its length, so each entry point calls it first. A failed
 * resolver call yields the default in getters and a printed stack trace in setters.
 */
package com.ximalaya.ting.android.opensdk.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SPContentProvider extends ContentProvider {
    /**
     * Set once by initUri and shared by every helper and by insert, which builds its reply on it;
     * it stays null while Utils.getContext() returns null.
     */
    public static Uri MY_CONTENT_PROVIDER_URI;
    public static String EXTRA_TYPE = "type";
    public static String EXTRA_KEY = "key";
    public static String EXTRA_VALUE = "value";
    /**
     * Type codes stored under EXTRA_TYPE; the helpers and the provider switch on the same numbers,
     * so a new code needs a case in insert or update as well.
     */
    public final static int TYPE_STRING = 1;
    public final static int TYPE_BOOLEAN = 2;
    public final static int TYPE_LONG = 3;
    public final static int TYPE_FLOAT = 4;
    public final static int TYPE_INT = 5;
    public final static int TYPE_REMOVE = 6;

    /**
     * Uri length plus one for the slash before the value: a 29-character uri gives 30, so
     * substring(30) of the 32-character reply ending in "/42" leaves "42".
     */
    public static int LENGTH_CONTENT_URI;

    /**
     * Sends defValue as EXTRA_VALUE so the provider can pass it to SharedPreferencesUtil as the
     * fallback; if the resolver call throws, for instance because Utils.getContext() is null,
     * defValue is returned directly.
     */
    public static String getStringValue(String key, String defValue) {
        initUri();
        ContentValues contentValues = new ContentValues();
        contentValues.put(EXTRA_TYPE, TYPE_STRING);
        contentValues.put(EXTRA_KEY, key);
        contentValues.put(EXTRA_VALUE, defValue);
        Uri insert;
        try {
            insert = Utils.getContext().getContentResolver().insert(MY_CONTENT_PROVIDER_URI, contentValues);
        } catch (Exception e) {
            return defValue;
        }
        if (insert == null) {
            return defValue;
        }
        // The provider answers with "<provider uri>/<value>", so dropping LENGTH_CONTENT_URI
        // characters (uri length plus the slash) leaves just the value text. A null string yields
        // no uri, so defValue is returned.
        return insert.toString().substring(LENGTH_CONTENT_URI);
    }

    /**
     * Same round trip as getStringValue; the reply text is what insert appended from a float, such
     * as "1.5", which Float.valueOf parses back.
     */
    public static Float getFloatValue(String key, Float defValue) {
        initUri();
        ContentValues contentValues = new ContentValues();
        contentValues.put(EXTRA_TYPE, TYPE_FLOAT);
        contentValues.put(EXTRA_KEY, key);
        contentValues.put(EXTRA_VALUE, defValue);
        Uri insert;
        try {
            insert = Utils.getContext().getContentResolver().insert(MY_CONTENT_PROVIDER_URI, contentValues);
        } catch (Exception e) {
            return defValue;
        }
        if (insert == null) {
            return defValue;
        }
        return Float.valueOf(insert.toString().substring(LENGTH_CONTENT_URI));
    }

    /**
     * Boolean.valueOf gives true only for the text "true" ignoring case, which is what insert
     * appends for a true preference.
     */
    public static Boolean getBooleanValue(String key, Boolean defValue) {
        initUri();
        ContentValues contentValues = new ContentValues();
        contentValues.put(EXTRA_TYPE, TYPE_BOOLEAN);
        contentValues.put(EXTRA_KEY, key);
        contentValues.put(EXTRA_VALUE, defValue);
        Uri insert;
        try {
            insert = Utils.getContext().getContentResolver().insert(MY_CONTENT_PROVIDER_URI, contentValues);
        } catch (Exception e) {
            return defValue;
        }
        if (insert == null) {
            return defValue;
        }
        return Boolean.valueOf(insert.toString().substring(LENGTH_CONTENT_URI));
    }

    /**
     * Takes a primitive default, which ContentValues boxes; the reply is decimal int text such as
     * "-3", which Integer.parseInt turns back into the value.
     */
    public static int getIntValue(String key, int defValue) {
        initUri();
        ContentValues contentValues = new ContentValues();
        contentValues.put(EXTRA_TYPE, TYPE_INT);
        contentValues.put(EXTRA_KEY, key);
        contentValues.put(EXTRA_VALUE, defValue);
        Uri insert;
        try {
            insert = Utils.getContext().getContentResolver().insert(MY_CONTENT_PROVIDER_URI, contentValues);
        } catch (Exception e) {
            return defValue;
        }
        if (insert == null) {
            return defValue;
        }
        return Integer.parseInt(insert.toString().substring(LENGTH_CONTENT_URI));
    }

    /**
     * Mirrors getIntValue for longs, with Long.valueOf parsing the decimal text appended by
     * insert.
     */
    public static Long getLongValue(String key, Long defValue) {
        initUri();
        ContentValues contentValues = new ContentValues();
        contentValues.put(EXTRA_TYPE, TYPE_LONG);
        contentValues.put(EXTRA_KEY, key);
        contentValues.put(EXTRA_VALUE, defValue);
        Uri insert;
        try {
            insert = Utils.getContext().getContentResolver().insert(MY_CONTENT_PROVIDER_URI, contentValues);
        } catch (Exception e) {
            return defValue;
        }
        if (insert == null) {
            return defValue;
        }
        return Long.valueOf(insert.toString().substring(LENGTH_CONTENT_URI));
    }

    /**
     * Lazily builds the provider uri from the MAIN_APP_ID meta-data value, so the authority
     * follows the host app. The null check makes later calls cheap, and nothing is set until a
     * context is available, so a later call can still succeed.
     */
    public static void initUri() {
        if (MY_CONTENT_PROVIDER_URI == null && Utils.getContext() != null) {
            MY_CONTENT_PROVIDER_URI = Uri.parse("content://" + MeteDataUtil.getMetaDataByKey(Utils.getContext(), "MAIN_APP_ID") + ".sPContentProvider");
            LENGTH_CONTENT_URI = MY_CONTENT_PROVIDER_URI.toString().length() + 1;
        }
    }

    /**
     * Writes go through update rather than insert. The parameter named defValue is the value to
     * store, and a failed resolver call is only printed, so callers get no signal of it.
     */
    public static void setStringValue(String key, String defValue) {
        initUri();
        ContentValues contentValues = new ContentValues();
        contentValues.put(EXTRA_TYPE, TYPE_STRING);
        contentValues.put(EXTRA_KEY, key);
        contentValues.put(EXTRA_VALUE, defValue);
        try {
            Utils.getContext().getContentResolver().update(MY_CONTENT_PROVIDER_URI, contentValues, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Float counterpart of setStringValue, stored through saveFloat on the provider side.
     */
    public static void setFloatValue(String key, float defValue) {
        initUri();
        ContentValues contentValues = new ContentValues();
        contentValues.put(EXTRA_TYPE, TYPE_FLOAT);
        contentValues.put(EXTRA_KEY, key);
        contentValues.put(EXTRA_VALUE, defValue);
        try {
            Utils.getContext().getContentResolver().update(MY_CONTENT_PROVIDER_URI, contentValues, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void setBooleanValue(String key, Boolean defValue) {
        initUri();
        ContentValues contentValues = new ContentValues();
        contentValues.put(EXTRA_TYPE, TYPE_BOOLEAN);
        contentValues.put(EXTRA_KEY, key);
        contentValues.put(EXTRA_VALUE, defValue);
        try {
            Utils.getContext().getContentResolver().update(MY_CONTENT_PROVIDER_URI, contentValues, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setIntValue(String key, int defValue) {
        initUri();
        ContentValues contentValues = new ContentValues();
        contentValues.put(EXTRA_TYPE, TYPE_INT);
        contentValues.put(EXTRA_KEY, key);
        contentValues.put(EXTRA_VALUE, defValue);
        try {
            Utils.getContext().getContentResolver().update(MY_CONTENT_PROVIDER_URI, contentValues, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setLongValue(String key, Long defValue) {
        initUri();
        ContentValues contentValues = new ContentValues();
        contentValues.put(EXTRA_TYPE, TYPE_LONG);
        contentValues.put(EXTRA_KEY, key);
        contentValues.put(EXTRA_VALUE, defValue);
        try {
            Utils.getContext().getContentResolver().update(MY_CONTENT_PROVIDER_URI, contentValues, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only the type and key; update maps TYPE_REMOVE to removeByKey, so no EXTRA_VALUE is
     * needed.
     */
    public static void remove(String key) {
        initUri();
        ContentValues contentValues = new ContentValues();
        contentValues.put(EXTRA_TYPE, TYPE_REMOVE);
        contentValues.put(EXTRA_KEY, key);
        try {
            Utils.getContext().getContentResolver().update(MY_CONTENT_PROVIDER_URI, contentValues, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does no setup; the preference helper is fetched from getContext() on each call instead.
     */
    @Override
    public boolean onCreate() {
        return false;
    }

    /**
     * Reads do not use query; insert answers them instead, so this returns no cursor.
     */
    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    /**
     * Acts as the read path. It looks up EXTRA_KEY with EXTRA_VALUE as the fallback and returns
     * the provider uri plus a slash and the value text, which the getters cut off at
     * LENGTH_CONTENT_URI.
     */
    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        if (values == null) {
            return null;
        }
        // Static fields belong to each process, so the uri must be initialised here too before the
        // reply is built on it.
        initUri();
        String result = "";
        // getAsInteger returns a boxed value that is unboxed here, so every caller must put
        // EXTRA_TYPE.
        int type = values.getAsInteger(EXTRA_TYPE);
        switch (type) {
            case TYPE_STRING:
                // A null string from the preferences yields no uri rather than the text "null".
                String stringValue = SharedPreferencesUtil.getInstance(getContext()).getString(values.getAsString(EXTRA_KEY), values.getAsString(EXTRA_VALUE));
                if (stringValue == null) {
                    return null;
                }
                result += stringValue;
                break;
            // String concatenation turns the number into its Java text form, so 1.5f becomes "1.5"
            // and a long 42 becomes "42".
            case TYPE_FLOAT:
                result += SharedPreferencesUtil.getInstance(getContext()).getFloat(values.getAsString(EXTRA_KEY), values.getAsFloat(EXTRA_VALUE));
                break;
            case TYPE_BOOLEAN:
                result += SharedPreferencesUtil.getInstance(getContext()).getBoolean(values.getAsString(EXTRA_KEY), values.getAsBoolean(EXTRA_VALUE));
                break;
            case TYPE_INT:
                result += SharedPreferencesUtil.getInstance(getContext()).getInt(values.getAsString(EXTRA_KEY), values.getAsInteger(EXTRA_VALUE));
                break;
            case TYPE_LONG:
                result += SharedPreferencesUtil.getInstance(getContext()).getLong(values.getAsString(EXTRA_KEY), values.getAsLong(EXTRA_VALUE));
                break;
        }
        // TYPE_REMOVE and unknown codes match no case and leave result empty, giving a uri that
        // ends in the slash.
        return Uri.parse(MY_CONTENT_PROVIDER_URI.toString() + "/" + result);
    }

    /**
     * Removal is routed through update with TYPE_REMOVE, so this reports no rows.
     */
    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    /**
     * Acts as the write path. It stores EXTRA_VALUE under EXTRA_KEY with the saver that matches
     * the type code, or removes the key. It reports one row for any non-null values, even when the
     * code matches no case and nothing is written.
     */
    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        if (values == null) {
            return 0;
        }
        initUri();
        int type = values.getAsInteger(EXTRA_TYPE);
        switch (type) {
            case TYPE_STRING:
                SharedPreferencesUtil.getInstance(getContext()).saveString(values.getAsString(EXTRA_KEY), values.getAsString(EXTRA_VALUE));
                break;
            case TYPE_FLOAT:
                SharedPreferencesUtil.getInstance(getContext()).saveFloat(values.getAsString(EXTRA_KEY), values.getAsFloat(EXTRA_VALUE));
                break;
            case TYPE_BOOLEAN:
                SharedPreferencesUtil.getInstance(getContext()).saveBoolean(values.getAsString(EXTRA_KEY), values.getAsBoolean(EXTRA_VALUE));
                break;
            case TYPE_INT:
                SharedPreferencesUtil.getInstance(getContext()).saveInt(values.getAsString(EXTRA_KEY), values.getAsInteger(EXTRA_VALUE));
                break;
            case TYPE_LONG:
                SharedPreferencesUtil.getInstance(getContext()).saveLong(values.getAsString(EXTRA_KEY), values.getAsLong(EXTRA_VALUE));
                break;
            case TYPE_REMOVE:
                SharedPreferencesUtil.getInstance(getContext()).removeByKey(values.getAsString(EXTRA_KEY));
                break;
        }
        return 1;
    }
}
