package com.ralvanix.dpwork.util;

import android.content.Context;
import android.util.Log;

/**
 * Log wrapper over android.util.Log under one tag; usable before init.
 */
public class Lag {

    private static String tag = "Lag";

    /**
     * Tags the log with the application's package name.
     */
    public static void init(Context context) {
        tag = context.getPackageName();
    }

    public static void i(String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
