package com.telvotor.bluetooth.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The module's own preferences file ("Bun"), opened by init before DataUtil reads or writes it.
 */
public final class BluetoothInitUtil {
    private static SharedPreferences preferences;

    private BluetoothInitUtil() {
    }

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("Bun", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return preferences.getString(key, def);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
