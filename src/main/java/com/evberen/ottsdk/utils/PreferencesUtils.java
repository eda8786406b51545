/*
 * Every accessor opens the named file through the given Context and reads or writes one key.
 * Callers therefore pick the file on each call, and no handle is cached here. Getters return the
 * caller's default when the key is absent.
 */
package com.evberen.ottsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes values in a named private SharedPreferences file. Writes are applied
 * asynchronously.
 */
public class PreferencesUtils {

    /**
     * The file every SDK value is kept in.
     */
    public static final String SDK_PREFERENCE_NAME = "ott_sdk_preferences";

    private PreferencesUtils() {
    }

    /**
     * Android returns the same SharedPreferences instance for the same name in a process, so all
     * callers share one in-memory state.
     */
    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String name, String key, String defaultValue) {
        return prefs(context, name).getString(key, defaultValue);
    }

    /**
     * The stored string, or "" when none is stored.
     */
    public static String getString(Context context, String name, String key) {
        return getString(context, name, key, "");
    }

    public static void putString(Context context, String name, String key, String value) {
        // apply returns before the disk write, but a read through the same name already sees the
        // new value.
        prefs(context, name).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String name, String key, boolean defaultValue) {
        return prefs(context, name).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        prefs(context, name).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String name, String key, int defaultValue) {
        return prefs(context, name).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String name, String key, int value) {
        prefs(context, name).edit().putInt(key, value).apply();
    }

    /**
     * A null default becomes 0, so a missing key reads as 0, not null. A key stored with another
     * type throws ClassCastException.
     */
    public static Long getLong(Context context, String name, String key, Long defaultValue) {
        return prefs(context, name).getLong(key, defaultValue == null ? 0L : defaultValue);
    }

    public static void putLong(Context context, String name, String key, Long value) {
        // Null is written as 0, so it reads back the same as an explicit 0.
        prefs(context, name).edit().putLong(key, value == null ? 0L : value).apply();
    }
}
