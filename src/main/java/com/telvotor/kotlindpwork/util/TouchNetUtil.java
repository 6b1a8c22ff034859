package com.telvotor.kotlindpwork.util;

import android.net.wifi.WifiInfo;

/**
 * The phone's Wi-Fi connection, as gateway pairing needs it.
 */
public class TouchNetUtil {
    /**
     * The SSID of the current connection without the quotes Android puts around it.
     */
    public static String getSsidString(WifiInfo info) {
        String ssid = info.getSSID();
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
