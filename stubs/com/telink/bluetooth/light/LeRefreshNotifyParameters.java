// Stand-in for com.telink.bluetooth.light.LeRefreshNotifyParameters of the vendor BLE-mesh SDK (not served).
package com.telink.bluetooth.light;

public class LeRefreshNotifyParameters extends Parameters {

    int interval = 2000;
    int repeatCount = 1;

    public void setRefreshInterval(int ms) {
        interval = ms;
    }

    public void setRefreshRepeatCount(int count) {
        repeatCount = count;
    }
}
