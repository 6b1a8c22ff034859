// Stand-in for com.telink.bluetooth.light.ErrorReportInfo of the vendor BLE-mesh SDK (not served).
package com.telink.bluetooth.light;

public class ErrorReportInfo {
    public int stateCode;
    public int errorCode;
    public int deviceId;
}
