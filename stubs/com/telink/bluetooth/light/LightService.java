// Stand-in for com.telink.bluetooth.light.LightService of the vendor BLE-mesh SDK (not served): a plain class (no
// Android service binding) that TelinkApplication.startLightService creates. It connects, logs in, auto-connects,
// scans, sends commands, updates meshes and runs OTA on the simulated mesh (com.telink.sim.SimMesh) and reports it
// as the SDK's events on the main looper. Only the members this app calls.
package com.telink.bluetooth.light;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.telink.TelinkApplication;
import com.telink.bluetooth.event.DeviceEvent;
import com.telink.bluetooth.event.LeScanEvent;
import com.telink.bluetooth.event.MeshEvent;
import com.telink.bluetooth.event.NotificationEvent;
import com.telink.sim.SimMesh;
import com.telink.util.Event;
import com.telink.util.EventExtOtaFix;
import com.telink.util.Strings;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class LightService {

    public interface refreshTo {
        void runFresh();
    }

    /** Set by the app: how the service asks the lamp list to restart auto-connect. */
    public refreshTo refreshTo;

    /** Milliseconds between the simulated radio's answers. */
    private static final int STEP = 100;

    private final LightAdapter adapter = new LightAdapter();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object autoToken = new Object();
    private final Object scanToken = new Object();
    private final Object refreshToken = new Object();
    private final Object otaToken = new Object();
    private LeAutoConnectParameters auto;
    private LeRefreshNotifyParameters refresh;
    private String autoMac;
    private boolean notify;
    private int modeBeforeOta;

    public LightAdapter getAdapter() {
        return adapter;
    }

    /** 1 idle, 2 scanning, 8 auto-connecting, 16 OTA. */
    public int getMode() {
        return adapter.mode;
    }

    /** Stops auto-connect, scans, refreshes and OTA; drops the link too when asked. */
    public void idleMode(boolean disconnect) {
        onMain(() -> {
            adapter.mode = LightAdapter.MODE_IDLE;
            cancel(autoToken);
            cancel(scanToken);
            cancel(refreshToken);
            cancel(otaToken);
            if (disconnect) drop();
        });
    }

    /** Keeps a light of the mesh connected and logged in (status 3), reconnecting after each loss. */
    public void autoConnect(LeAutoConnectParameters params) {
        onMain(() -> {
            auto = params;
            adapter.mode = LightAdapter.MODE_AUTO_CONNECT_MESH;
            cancel(autoToken);
            if (adapter.login && Objects.equals(params.meshName, adapter.meshName)
                    && Objects.equals(params.password, adapter.password) && pinned(adapter.node)) {
                return;
            }
            drop();
            later(autoToken, 3 * STEP, this::tryAutoConnect);
        });
    }

    /** Asks the mesh for every light's status repeatCount times, interval ms apart, after each login. */
    public void autoRefreshNotify(LeRefreshNotifyParameters params) {
        onMain(() -> {
            refresh = params;
            if (adapter.login) startRefresh();
        });
    }

    public void disableAutoRefreshNotify() {
        onMain(() -> {
            refresh = null;
            cancel(refreshToken);
        });
    }

    /** Notifications reach the app again; the mesh answers with every light's status. */
    public void enableNotification() {
        onMain(() -> {
            notify = true;
            reportAll();
        });
    }

    public void disableNotification() {
        onMain(() -> notify = false);
    }

    public void disconnect() {
        onMain(this::drop);
    }

    /** Connects (status 1, not logged in) to a light a scan has seen; login follows. */
    public void connect(String mac, int timeoutSeconds) {
        onMain(() -> {
            drop();
            SimMesh.Node n = adapter.scanned.get(mac);
            if (n == null) return;
            adapter.node = n;
            status(n, 1);
        });
    }

    /** Logs in to the connected light: status 3 when its mesh has this name and password, else 4. */
    public void login(byte[] meshName, byte[] password) {
        onMain(() -> {
            SimMesh.Node n = adapter.node;
            if (n == null) return;
            String name = Strings.bytesToString(meshName);
            String pass = Strings.bytesToString(password);
            if (n.in(name, pass)) logIn(name, pass);
            else drop();
        });
    }

    /** Drops the link and reports each light advertising the mesh name (LE_SCAN), then LE_SCAN_TIMEOUT. */
    public void startScan(LeScanParameters params) {
        onMain(() -> {
            adapter.mode = LightAdapter.MODE_SCAN;
            cancel(autoToken);
            cancel(scanToken);
            cancel(refreshToken);
            drop();
            int k = 0;
            for (SimMesh.Node n : adapter.mesh().nodes) {
                if (n.mesh.equals(params.meshName) || n.mesh.equals(params.outOfMeshName)) {
                    later(scanToken, ++k * STEP, () -> {
                        adapter.scanned.put(n.mac, n);
                        dispatch(new LeScanEvent(LeScanEvent.LE_SCAN, n.fill(new DeviceInfo(), 0)));
                    });
                }
            }
            later(scanToken, params.timeoutSeconds * 1000L, () -> {
                if (adapter.mode == LightAdapter.MODE_SCAN) adapter.mode = LightAdapter.MODE_IDLE;
                dispatch(new LeScanEvent(LeScanEvent.LE_SCAN_TIMEOUT, null));
            });
        });
    }

    /** Moves the listed lights from the old mesh to the new one: status 10 each, 12 for one not found. */
    public void updateMesh(LeUpdateParameters params) {
        onMain(() -> {
            for (DeviceInfo device : params.devices) {
                SimMesh.Node found = null;
                for (SimMesh.Node n : adapter.mesh().nodes) {
                    if (device != null && n.mac.equals(device.macAddress) && n.in(params.oldMeshName, params.oldPassword)) {
                        found = n;
                    }
                }
                if (found == null) {
                    DeviceInfo failed = new DeviceInfo();
                    failed.status = 12;
                    failed.macAddress = device == null ? null : device.macAddress;
                    dispatch(new DeviceEvent(DeviceEvent.STATUS_CHANGED, failed));
                    continue;
                }
                found.mesh = params.newMeshName;
                found.password = params.newPassword;
                status(found, 10);
            }
            dispatch(new MeshEvent(MeshEvent.UPDATE_COMPLETED));
            checkLink();
        });
    }

    /** Sends a mesh command through the logged-in light; false when there is no link. Answers come as notifications. */
    public boolean sendCommandNoResponse(byte opcode, int address, byte[] params) {
        SimMesh.Node via = adapter.node;
        if (via == null || !adapter.login) return false;
        byte[] p = params.clone();
        handler.postDelayed(() -> {
            if (adapter.node != via || !adapter.login) return;
            adapter.mesh().sink = this::deliver;
            deliver(adapter.mesh().command(via, opcode, address, p));
            checkLink();
        }, STEP / 2);
        return true;
    }

    /** Auto-connect picks only this light (its 6-hex-digit id or its BLE address); null lifts it. */
    public void setAutoConnectMac(String mac) {
        onMain(() -> {
            autoMac = mac == null ? null : mac.replaceAll("[^0-9A-Fa-f]", "").toUpperCase(Locale.ROOT);
            if (adapter.mode == LightAdapter.MODE_AUTO_CONNECT_MESH && adapter.node != null && !pinned(adapter.node)) drop();
        });
    }

    /**
     * Sends the firmware to the logged-in light: status 52 with the progress, then 50 and 60 with the new version
     * (bytes 2..5 of the firmware), or 51 when there is no firmware.
     */
    public void startOta(byte[] firmware, EventExtOtaFix callback) {
        onMain(() -> {
            SimMesh.Node n = adapter.node;
            if (n == null || !adapter.login || adapter.mode == LightAdapter.MODE_OTA) return;
            modeBeforeOta = adapter.mode;
            adapter.mode = LightAdapter.MODE_OTA;
            boolean valid = firmware != null && firmware.length >= 6;
            for (int percent = 10; valid && percent <= 100; percent += 10) {
                int progress = percent;
                later(otaToken, progress * 2L * STEP / 10, () -> {
                    OtaDeviceInfo info = n.fill(new OtaDeviceInfo(), 52);
                    info.progress = progress;
                    dispatch(new DeviceEvent(DeviceEvent.STATUS_CHANGED, info));
                    callback.performed(52, progress);
                });
            }
            later(otaToken, 22L * STEP, () -> {
                adapter.mode = modeBeforeOta;
                if (valid) {
                    n.version = new String(firmware, 2, 4, StandardCharsets.US_ASCII);
                    status(n, 50);
                    status(n, 60);
                } else {
                    status(n, 51);
                }
                callback.performed(valid ? 50 : 51, 0);
            });
        });
    }

    public void stopOta() {
        onMain(() -> {
            if (adapter.mode != LightAdapter.MODE_OTA) return;
            cancel(otaToken);
            adapter.mode = modeBeforeOta;
        });
    }

    private void tryAutoConnect() {
        if (adapter.mode != LightAdapter.MODE_AUTO_CONNECT_MESH || adapter.node != null) return;
        SimMesh.Node best = null;
        for (SimMesh.Node n : adapter.mesh().nodes) {
            if (n.in(auto.meshName, auto.password) && pinned(n) && (best == null || n.rssi > best.rssi)) best = n;
        }
        if (best == null) {
            later(autoToken, 20 * STEP, this::tryAutoConnect);
            return;
        }
        adapter.node = best;
        logIn(auto.meshName, auto.password);
        notify = auto.autoEnableNotification;
        reportAll();
    }

    private void logIn(String meshName, String password) {
        adapter.login = true;
        adapter.meshName = meshName;
        adapter.password = password;
        status(adapter.node, 3);
        startRefresh();
    }

    /** Drops the link (status 4); auto-connect then looks for another light. */
    private void drop() {
        SimMesh.Node n = adapter.node;
        if (n == null) return;
        adapter.node = null;
        adapter.login = false;
        notify = false;
        cancel(refreshToken);
        status(n, 4);
        if (adapter.mode == LightAdapter.MODE_AUTO_CONNECT_MESH) later(autoToken, 10 * STEP, this::tryAutoConnect);
    }

    /** A logged-in light that left the link's mesh (re-keyed, kicked out) drops the link. */
    private void checkLink() {
        SimMesh.Node n = adapter.node;
        if (n != null && adapter.login && !n.in(adapter.meshName, adapter.password)) drop();
    }

    private boolean pinned(SimMesh.Node n) {
        return autoMac == null || autoMac.equals(n.id())
                || autoMac.equals(n.mac.replace(":", "").toUpperCase(Locale.ROOT));
    }

    private void startRefresh() {
        cancel(refreshToken);
        if (refresh == null) return;
        for (int i = 1; i <= refresh.repeatCount; i++) later(refreshToken, (long) i * refresh.interval, this::reportAll);
    }

    private void reportAll() {
        if (adapter.login) deliver(adapter.mesh().statusAll(adapter.meshName, adapter.password));
    }

    /** Hands the answers to the app one by one while the link is up and notifications are on. */
    private void deliver(List<NotificationInfo> infos) {
        for (int k = 0; k < infos.size(); k++) {
            NotificationInfo info = infos.get(k);
            handler.postDelayed(() -> {
                if (!adapter.login || !notify) return;
                info.deviceInfo = adapter.getConnectDevice();
                dispatch(new NotificationEvent(type(info.opcode), info));
            }, (k + 1L) * STEP);
        }
    }

    private static String type(int opcode) {
        switch (opcode) {
            case 0xDC:
                return NotificationEvent.ONLINE_STATUS;
            case 0xD4:
                return NotificationEvent.GET_GROUP;
            case 0xC1:
                return NotificationEvent.GET_SCENE;
            case 0xEB:
                return NotificationEvent.USER_ALL_NOTIFY;
            default:
                return NotificationEvent.GET_DEVICE_STATE;
        }
    }

    private void status(SimMesh.Node n, int status) {
        dispatch(new DeviceEvent(DeviceEvent.STATUS_CHANGED, n.fill(new DeviceInfo(), status)));
    }

    private static void dispatch(Event<String> event) {
        TelinkApplication.getInstance().dispatchEvent(event);
    }

    private void later(Object token, long delay, Runnable r) {
        handler.postAtTime(r, token, SystemClock.uptimeMillis() + delay);
    }

    private void cancel(Object token) {
        handler.removeCallbacksAndMessages(token);
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else handler.post(r);
    }
}
