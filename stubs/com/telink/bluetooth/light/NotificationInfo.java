// Stand-in for com.telink.bluetooth.light.NotificationInfo of the vendor BLE-mesh SDK (not served).
package com.telink.bluetooth.light;

public class NotificationInfo {
    public int opcode;
    /** Mesh address of the light that sent it. */
    public int src;
    /** 10 bytes. */
    public byte[] params;
    /** The connected light that relayed it. */
    public DeviceInfo deviceInfo;
}
