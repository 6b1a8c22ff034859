/*
 * Returns the device's ANDROID_ID setting, read through the given context's content resolver.
 */
package com.telvotor.kotlindpwork.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {
    /**
     * 获取手机ANDROID_ID
     */
    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
