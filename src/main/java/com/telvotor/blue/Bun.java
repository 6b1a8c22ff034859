package com.telvotor.blue;

import com.telvotor.bluedata.BlueSettings;
import com.telvotor.bluetooth.BlueBroadcastManager;
import com.telvotor.bluetooth.face.BlueExtInterface;

/**
 * Entry point of the Bluetooth broadcast module: init once with the settings, then get() the
 * component. get() returns null until init ran with an activity and the advertiser is available.
 */
public final class Bun {
    private Bun() {
    }

    public static void init(BlueSettings settings) {
        BlueBroadcastManager.init(settings);
    }

    public static BlueExtInterface get() {
        return BlueBroadcastManager.getInstance();
    }
}
