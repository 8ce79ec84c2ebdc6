/*
 * Static wrapper around one SharedPreferences file. init opens it by name in private mode, and
 * every getter and setter uses that instance, so init must run before any other call or the null
 * field throws.
 */
package com.alnevel.library.bridge.view;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences file, opened once at start-up.
 */
public final class PrefUtils {

    private static SharedPreferences preferences;

    private PrefUtils() {
    }

    public static void init(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A missing key reads as "", never null.
        return preferences.getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        preferences.edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /** Stores a String, Integer or Boolean under its own type. */
    public static void put(String key, Object value) {
        if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else {
            // Any other type is stored as its String.valueOf text, e.g. a Long 5 becomes "5". A
            // null value goes to putString, which removes the key.
            putString(key, value == null ? null : String.valueOf(value));
        }
    }

    public static void clear() {
        preferences.edit().clear().apply();
    }
}
