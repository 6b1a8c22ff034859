// Stand-in for com.telink.bluetooth.light.LeScanParameters of the vendor BLE-mesh SDK (not served).
package com.telink.bluetooth.light;

public class LeScanParameters extends Parameters {

    String meshName;
    String outOfMeshName;
    int timeoutSeconds = 10;

    public static LeScanParameters create() {
        return new LeScanParameters();
    }

    public void setMeshName(String name) {
        meshName = name;
    }

    /** Lights advertising this name (lights that left their mesh) are reported too. */
    public void setOutOfMeshName(String name) {
        outOfMeshName = name;
    }

    public void setTimeoutSeconds(int seconds) {
        timeoutSeconds = seconds;
    }

    /** The simulated scan has a single mode: it reports every light in range until the timeout. */
    public void setScanMode(boolean scanMode) {
    }
}
