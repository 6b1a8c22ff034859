// Stand-in for com.telink.bluetooth.light.LightAdapter of the vendor BLE-mesh SDK (not served): the link to the
// simulated mesh (com.telink.sim.SimMesh) that LightService drives, with the members this app calls.
package com.telink.bluetooth.light;

import com.telink.sim.SimMesh;

import java.util.HashMap;
import java.util.Map;

public class LightAdapter {

    static final int MODE_IDLE = 1;
    static final int MODE_SCAN = 2;
    static final int MODE_AUTO_CONNECT_MESH = 8;
    static final int MODE_OTA = 16;

    /** The app keeps its current mesh and scan-page flags here; the simulated link takes its credentials from the parameters. */
    public static boolean scanMode;
    public static String meshSupName;
    public static String meshSupPass;
    public static boolean onlyFactMode;

    int mode = MODE_IDLE;
    /** The connected light, and whether it is logged in with meshName/password. */
    volatile SimMesh.Node node;
    volatile boolean login;
    String meshName;
    String password;
    /** Lights seen by scans, by BLE address: the ones connect() can reach. */
    final Map<String, SimMesh.Node> scanned = new HashMap<>();
    private SimMesh mesh;

    public boolean isLogin() {
        return login;
    }

    public void clear() {
        scanned.clear();
    }

    /** The connected light (status 1, or 3 once logged in), or null. */
    public DeviceInfo getConnectDevice() {
        SimMesh.Node n = node;
        return n == null ? null : n.fill(new DeviceInfo(), login ? 3 : 1);
    }

    /** The lights in range, read from the data file on first use. */
    SimMesh mesh() {
        if (mesh == null) mesh = SimMesh.load();
        return mesh;
    }
}
