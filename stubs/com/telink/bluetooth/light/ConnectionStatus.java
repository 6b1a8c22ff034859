// Stand-in for com.telink.bluetooth.light.ConnectionStatus of the vendor BLE-mesh SDK (not served).
package com.telink.bluetooth.light;

public enum ConnectionStatus {
    OFF(0), ON(1), OFFLINE(2);

    private final int value;

    ConnectionStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
