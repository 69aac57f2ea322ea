/*
 * Static key-value store over the app's default SharedPreferences file (<package>_preferences),
 * opened once by init from ZYApplication.onCreate. Missing keys read as null for strings, false for
 * booleans and 0 for numbers, unless the caller passes its own default.
 */
package com.gartalor.online.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class StartupHelper {

    /**
     * Null until init runs, and every accessor below uses it, so any call made before init throws
     * NullPointerException.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        // The file name comes from the package, so package com.gartalor.online reads and writes
        // com.gartalor.online_preferences.
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return preferences.getString(key, null);
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory map at once and writes to disk in the background, so a get
        // right after a put already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public static Integer getInteger(String key) {
        // A missing key and a stored 0 both come back as 0, never as null.
        return preferences.getInt(key, 0);
    }

    public static int getIntOrDefault(String key, int defValue) {
        // The same as getInteger, except that the caller chooses the value returned for a missing
        // key.
        return preferences.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static Boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public static boolean getBooleanOrDefault(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key) {
        // If the key was stored with another type, SharedPreferences throws ClassCastException
        // instead of returning the default.
        return preferences.getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public static float getFloat(String key) {
        return preferences.getFloat(key, 0f);
    }

    public static void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public static void remove(String key) {
        // Removing a key that is not stored changes nothing.
        preferences.edit().remove(key).apply();
    }

    /** The server's address, e.g. http://127.0.0.1:8080 (AppPreferences keeps it under base_url). */
    public static String getBaseUrl(String key) {
        // The key comes from the caller and not from the method name, so this returns null when
        // nothing is stored under that key.
        return getString(key);
    }

    public static String getOssAudioUrl(String key) {
        // Like getBaseUrl, this is a plain getString under the caller's key, as are the two
        // methods below.
        return getString(key);
    }

    public static String getOssStsUrl(String key) {
        return getString(key);
    }

    public static String getOtherUrl(String key) {
        return getString(key);
    }
}
