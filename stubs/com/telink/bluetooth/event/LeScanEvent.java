// Stand-in for com.telink.bluetooth.event.LeScanEvent of the vendor BLE-mesh SDK (not served): only the members this app calls.
package com.telink.bluetooth.event;

import com.telink.bluetooth.light.DeviceInfo;
import com.telink.util.Event;

public class LeScanEvent extends Event<String> {

    public static final String LE_SCAN = "com.telink.bluetooth.light.EVENT_LE_SCAN";
    public static final String LE_SCAN_TIMEOUT = "com.telink.bluetooth.light.EVENT_LE_SCAN_TIMEOUT";

    private final DeviceInfo args;

    public LeScanEvent(String type, DeviceInfo args) {
        super(type);
        this.args = args;
    }

    public DeviceInfo getArgs() {
        return args;
    }
}
