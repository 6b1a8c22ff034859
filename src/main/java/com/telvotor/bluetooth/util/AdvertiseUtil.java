package com.telvotor.bluetooth.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.BluetoothLeAdvertiser;

/**
 * Checks around BluetoothLeAdvertiser, which throws when used while Bluetooth is off.
 */
public final class AdvertiseUtil {
    private AdvertiseUtil() {
    }

    /** True when there is an advertiser and the phone's Bluetooth is on. */
    public static boolean isAvailable(BluetoothLeAdvertiser advertiser) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return advertiser != null && adapter != null && adapter.isEnabled();
    }

    /** Stops the advertising started with this callback; does nothing while Bluetooth is off. */
    public static void stopAdvertising(BluetoothLeAdvertiser advertiser, AdvertiseCallback callback) {
        if (isAvailable(advertiser)) {
            advertiser.stopAdvertising(callback);
        }
    }
}
