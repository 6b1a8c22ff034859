// Stand-in for com.telink.bluetooth.event.MeshEvent of the vendor BLE-mesh SDK (not served): only the members this app calls.
package com.telink.bluetooth.event;

import com.telink.util.Event;

public class MeshEvent extends Event<String> {

    public static final String UPDATE_COMPLETED = "com.telink.bluetooth.light.EVENT_UPDATE_COMPLETED";

    public MeshEvent(String type) {
        super(type);
    }
}
