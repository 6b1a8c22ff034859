// Stand-in for com.telink.bluetooth.TelinkLog of the vendor BLE-mesh SDK (not served): only the members this app calls.
package com.telink.bluetooth;

import android.util.Log;

public final class TelinkLog {

    private static final String TAG = "TelinkLog";

    private TelinkLog() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
