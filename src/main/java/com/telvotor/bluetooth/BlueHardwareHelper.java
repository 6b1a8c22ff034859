package com.telvotor.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.telvotor.bluedata.BlueSettings;

import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * The phone's Bluetooth parts the module uses: the LE advertiser (null when Bluetooth is off or
 * missing), the advertising and scan settings, and the receiver for Bluetooth on/off changes.
 */
final class BlueHardwareHelper {
    /** Scan results come in batches (BlueBroadcastManager reads onBatchScanResults only). */
    private static final long SCAN_REPORT_DELAY_MS = 1000;

    private final BroadcastReceiver receiver;
    private BluetoothLeAdvertiser advertiser;
    private boolean registered;

    private BlueHardwareHelper(BroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    static BlueHardwareHelper create(BlueSettings settings, BroadcastReceiver receiver) {
        BlueHardwareHelper helper = new BlueHardwareHelper(receiver);
        BluetoothManager manager = (BluetoothManager) settings.getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter != null && adapter.isEnabled()) {
            helper.advertiser = adapter.getBluetoothLeAdvertiser();
        }
        return helper;
    }

    /** Fast, strong, not connectable (which leaves the whole 31 bytes to the frame), no time limit. */
    AdvertiseSettings getAdvertiseSettings() {
        return new AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .setConnectable(false)
                .setTimeout(0)
                .build();
    }

    BluetoothLeAdvertiser getAdvertiser() {
        return advertiser;
    }

    ScanSettings getScanSettings() {
        return new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(SCAN_REPORT_DELAY_MS)
                .setUseHardwareBatchingIfSupported(false)
                .build();
    }

    void registerReceiver(Context context) {
        if (!registered) {
            context.registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            registered = true;
        }
    }

    void unregisterReceiver(Context context) {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }
}
