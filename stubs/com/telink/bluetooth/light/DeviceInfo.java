// Stand-in for com.telink.bluetooth.light.DeviceInfo of the vendor BLE-mesh SDK (not served): the fields this app reads.
package com.telink.bluetooth.light;

public class DeviceInfo {
    /** BLE address of the light. */
    public String macAddress;
    /** Advertised name: the mesh name. */
    public String deviceName;
    public String meshName;
    public int meshAddress = -1;
    /** The DeviceEvent status this info reports (1 connected, 3 logged in, 4 logged out, 10 mesh changed, ...). */
    public int status;
    public int rssi;
    public byte[] scanRecord;
    public int mainType;
    public int secondaryType;
    public String firmwareRevision;
    public byte[] longTermKey = new byte[16];
    public int meshUUID;
    public int productUUID;
}
