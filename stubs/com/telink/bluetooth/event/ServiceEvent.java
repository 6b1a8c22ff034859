// Stand-in for com.telink.bluetooth.event.ServiceEvent of the vendor BLE-mesh SDK (not served): only the members this app calls.
package com.telink.bluetooth.event;

import com.telink.util.Event;

public class ServiceEvent extends Event<String> {

    public static final String SERVICE_CONNECTED = "com.telink.bluetooth.light.EVENT_SERVICE_CONNECTED";

    public ServiceEvent(String type) {
        super(type);
    }
}
