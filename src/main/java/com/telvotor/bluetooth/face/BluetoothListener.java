package com.telvotor.bluetooth.face;

/**
 * Told when the phone's Bluetooth is switched on (true) or off (false).
 */
public interface BluetoothListener {
    void state(boolean enabled);
}
