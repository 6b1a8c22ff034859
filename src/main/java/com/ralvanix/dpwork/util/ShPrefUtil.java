/*
 * Holds one handle to the private "dpwork" preferences file for static int and string access. init
 * must run before any get or set, because they all use the stored handle.
 */
package com.ralvanix.dpwork.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences wrapper holding the application's preference file.
 */
public class ShPrefUtil {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("dpwork", Context.MODE_PRIVATE);
    }

    public static int getPrefInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static void setPrefInt(String key, int value) {
        // apply updates memory at once and writes to disk in the background, so an immediate read
        // already sees the value.
        preferences.edit().putInt(key, value).apply();
    }

    public static void setPrefString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
