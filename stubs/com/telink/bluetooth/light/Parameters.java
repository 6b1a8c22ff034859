// Stand-in for com.telink.bluetooth.light.Parameters of the vendor BLE-mesh SDK (not served): only the members this app calls.
package com.telink.bluetooth.light;

import java.util.HashMap;
import java.util.Map;

public class Parameters {

    public static final String PARAM_OFFLINE_TIMEOUT_SECONDS = "com.telink.bluetooth.light.PARAM_OFFLINE_TIMEOUT_SECONDS";

    private final Map<String, Object> values = new HashMap<>();

    public static LeAutoConnectParameters createAutoConnectParameters() {
        return new LeAutoConnectParameters();
    }

    public static LeRefreshNotifyParameters createRefreshNotifyParameters() {
        return new LeRefreshNotifyParameters();
    }

    public static LeUpdateParameters createUpdateParameters() {
        return new LeUpdateParameters();
    }

    /**
     * The simulated service never reads these values; the offline timeout does nothing here.
     */
    public void set(String key, Object value) {
        values.put(key, value);
    }
}
