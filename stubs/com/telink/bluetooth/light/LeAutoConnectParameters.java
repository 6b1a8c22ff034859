// Stand-in for com.telink.bluetooth.light.LeAutoConnectParameters of the vendor BLE-mesh SDK (not served).
package com.telink.bluetooth.light;

public class LeAutoConnectParameters extends Parameters {

    String meshName;
    String password;
    boolean autoEnableNotification;

    public void setMeshName(String meshName) {
        this.meshName = meshName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void autoEnableNotification(boolean enable) {
        autoEnableNotification = enable;
    }
}
