package com.telvotor.bluetooth;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.os.Handler;
import android.os.Looper;

import com.telvotor.bluetooth.util.AdvertiseUtil;

import java.util.ArrayDeque;

/**
 * Puts advertisements on air one after another on the main thread. Android refuses a second start
 * with a callback that is still advertising, so each entry first stops its callback, then starts
 * with the new data; the next entry follows GAP_MS later, so every frame gets some air time.
 */
final class AdvertiseQueue {
    private static final long GAP_MS = 100;
    private static final AdvertiseQueue INSTANCE = new AdvertiseQueue();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<Object[]> pending = new ArrayDeque<>();
    private AdvertiseSettings settings;
    private BluetoothLeAdvertiser advertiser;
    private boolean busy;

    private AdvertiseQueue() {
    }

    static AdvertiseQueue getInstance() {
        return INSTANCE;
    }

    void init(AdvertiseSettings settings, BluetoothLeAdvertiser advertiser) {
        this.settings = settings;
        this.advertiser = advertiser;
        pending.clear();
    }

    void enqueue(AdvertiseData data, AdvertiseCallback callback) {
        handler.post(() -> {
            pending.add(new Object[]{data, callback});
            if (!busy) {
                next();
            }
        });
    }

    private void next() {
        Object[] entry = pending.poll();
        busy = entry != null;
        if (entry == null) {
            return;
        }
        AdvertiseCallback callback = (AdvertiseCallback) entry[1];
        if (AdvertiseUtil.isAvailable(advertiser)) {
            AdvertiseUtil.stopAdvertising(advertiser, callback);
            advertiser.startAdvertising(settings, (AdvertiseData) entry[0], callback);
        }
        handler.postDelayed(this::next, GAP_MS);
    }
}
