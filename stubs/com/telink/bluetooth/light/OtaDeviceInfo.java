// Stand-in for com.telink.bluetooth.light.OtaDeviceInfo of the vendor BLE-mesh SDK (not served).
package com.telink.bluetooth.light;

public class OtaDeviceInfo extends DeviceInfo {
    /** Percent of the firmware sent, 0..100. */
    public int progress;
}
