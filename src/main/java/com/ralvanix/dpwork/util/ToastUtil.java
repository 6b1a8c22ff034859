/*
 * Shows short toasts from anywhere through a context that init stores once. init must run before
 * show.
 */
package com.ralvanix.dpwork.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts on the application context.
 */
public class ToastUtil {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }

    public static void show(String msg) {
        Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
    }
}
