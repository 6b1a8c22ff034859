/*
 * Writes info-level messages to Android's log, all tagged "L".
 */
package com.telvotor.kotlindpwork.weight.util;

import android.util.Log;

/**
 * The app's log.
 */
public class L {
    public static void i(String msg) {
        Log.i("L", msg);
    }
}
