/*
 * A single helper that returns the package name of a context.
 */
package com.ralvanix.dpwork.util;

import android.content.Context;

/**
 * Application facts.
 */
public class AppUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
