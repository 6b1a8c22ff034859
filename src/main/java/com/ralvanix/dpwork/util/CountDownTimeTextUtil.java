/*
 * Clock text for log lines.
 */
package com.ralvanix.dpwork.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time text for the navigation logs.
 */
public class CountDownTimeTextUtil {

    public static String nowTime() {
        // 24-hour time with milliseconds, for example 14:05:09.042.
        return new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
    }
}
