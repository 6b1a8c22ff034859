// Stand-in for com.telink.bluetooth.LeBluetooth of the vendor BLE-mesh SDK (not served): only the members this app
// calls, on Android's BluetoothAdapter. The simulated mesh answers scans through LightService.startScan.
package com.telink.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import java.util.UUID;

public final class LeBluetooth {

    private static final LeBluetooth INSTANCE = new LeBluetooth();

    private LeBluetooth() {
    }

    public static LeBluetooth getInstance() {
        return INSTANCE;
    }

    public boolean isSupport(Context context) {
        return adapter(context) != null;
    }

    /** Turns Bluetooth on; true when it is on or turning on. */
    @SuppressWarnings("MissingPermission")
    public boolean enable(Context context) {
        BluetoothAdapter adapter = adapter(context);
        return adapter != null && (adapter.isEnabled() || adapter.enable());
    }

    /** The lights are the simulated mesh, which LightService.startScan scans: this only says whether Bluetooth is on. */
    @SuppressWarnings("deprecation")
    public boolean scan(UUID[] serviceUUIDs) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    private static BluetoothAdapter adapter(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }
}
