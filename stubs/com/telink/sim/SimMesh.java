// Stand-in for the BLE mesh lights themselves (devices are not rebuilt): a plain simulated mesh, read from
// stubs/mesh/lights.json or the file the system property dpwork.mesh names (one entry per light: BLE address "mac",
// "mainType", "secondaryType", "mesh" name and "password", "address", firmware "version", optionally "name", "rssi",
// "onOff", "brightness", "cct", "groups" (ids of the groups 0x8001.. it is in), "settings" (0xF9 parameters by mode)). It applies each mesh command the app sends to the lights it addresses and answers
// with the notifications the SDK's parsers read, computed from the lights' state.
package com.telink.sim;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telink.bluetooth.light.DeviceInfo;
import com.telink.bluetooth.light.NotificationInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

public final class SimMesh {

    public static final String FACTORY_NAME = "ARK";
    public static final String FACTORY_PASSWORD = "4321";

    /** Where answers that come later (mesh upgrade progress) go: the service's delivery. */
    public Consumer<List<NotificationInfo>> sink;
    private int otaRun; // the mesh upgrade under way

    public final List<Node> nodes;

    private SimMesh(List<Node> nodes) {
        this.nodes = nodes;
    }

    public static SimMesh load() {
        String path = System.getProperty("dpwork.mesh", "stubs/mesh/lights.json");
        try (Reader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            List<Node> nodes = new Gson().fromJson(reader, new TypeToken<List<Node>>() { }.getType());
            return new SimMesh(nodes == null ? new ArrayList<>() : nodes);
        } catch (IOException e) {
            Log.e("SimMesh", "no mesh data file " + path + ": no lights in range", e);
            return new SimMesh(new ArrayList<>());
        }
    }

    /** One light and its state. */
    public static final class Node {
        public String mac = "00:00:00:00:00:00";
        public int mainType = 2;
        public int secondaryType = 0x80;
        public String mesh = FACTORY_NAME;
        public String password = FACTORY_PASSWORD;
        public int address;
        public String version = "V1.0";
        String name = "";
        public int rssi = -60;
        int onOff = 1;
        int brightness = 255;
        int cct = 128;
        int twinkles; // how often it has blinked
        List<Integer> groups = new ArrayList<>();
        Map<Integer, byte[]> scenes = new TreeMap<>();
        Map<Integer, byte[]> timers = new TreeMap<>();
        Map<Integer, byte[]> settings = new HashMap<>();
        int bindAddress;
        byte[] clock;

        public boolean in(String meshName, String meshPassword) {
            return mesh.equals(meshName) && password.equals(meshPassword);
        }

        /** The BLE address least significant byte first, as the radio sends it; the first three bytes identify the light. */
        public byte[] macBytes() {
            String[] parts = mac.split(":");
            byte[] bytes = new byte[6];
            for (int i = 0; i < 6 && i < parts.length; i++) {
                bytes[i] = (byte) Integer.parseInt(parts[parts.length - 1 - i], 16);
            }
            return bytes;
        }

        /** The light's id as the app writes it ("%02X%02X%02X" of the first three address bytes). */
        public String id() {
            byte[] b = macBytes();
            return String.format("%02X%02X%02X", b[0], b[1], b[2]);
        }

        public <T extends DeviceInfo> T fill(T info, int status) {
            info.macAddress = mac;
            info.deviceName = mesh;
            info.meshName = mesh;
            info.meshAddress = address;
            info.status = status;
            info.rssi = rssi;
            info.mainType = mainType;
            info.secondaryType = secondaryType;
            info.firmwareRevision = version;
            info.scanRecord = advertisement();
            return info;
        }

        /** Flags, manufacturer data (address bytes at 14..17, types at 33 and 34), then the mesh name. */
        private byte[] advertisement() {
            byte[] name = mesh.getBytes(StandardCharsets.UTF_8);
            byte[] record = new byte[37 + name.length];
            record[0] = 2;
            record[1] = 0x01;
            record[2] = 0x06;
            record[3] = 31;
            record[4] = (byte) 0xFF;
            System.arraycopy(macBytes(), 0, record, 14, 4);
            record[33] = (byte) mainType;
            record[34] = (byte) secondaryType;
            record[35] = (byte) (name.length + 1);
            record[36] = 0x09;
            System.arraycopy(name, 0, record, 37, name.length);
            return record;
        }

        private int major() {
            String digits = version.replaceAll("[^0-9.]", "");
            try {
                return Integer.parseInt(digits.split("\\.")[0]);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /** The 0xDC status of every light of a mesh. */
    public List<NotificationInfo> statusAll(String meshName, String password) {
        List<NotificationInfo> out = new ArrayList<>();
        for (Node n : nodes) {
            if (n.in(meshName, password)) out.add(status(n, true));
        }
        return out;
    }

    /**
     * Applies a command that the connected light {@code via} relays into its mesh to the lights the address picks
     * (0 the connected light, 1..254 one light, 0x8001.. a group, 0xFFF1..0xFFF6 a type group, 0xFFFF all) and
     * returns their answers.
     */
    public List<NotificationInfo> command(Node via, int opcode, int address, byte[] p) {
        List<NotificationInfo> out = new ArrayList<>();
        for (Node n : targets(via, address)) {
            switch (opcode & 0xFF) {
                case 0xF3:
                    if (adjust(n, p)) out.add(status(n, true));
                    break;
                case 0xE0:
                    if (p.length < 5 || sameId(n, p)) {
                        n.address = at(p, 0);
                        out.add(status(n, true));
                    }
                    break;
                case 0xF0:
                    n.name = text(p, 0, p.length);
                    break;
                case 0xFE:
                    n.mesh = text(p, 0, 6);
                    n.password = text(p, 6, 4);
                    out.add(status(n, false));
                    break;
                case 0xE3:
                    n.mesh = FACTORY_NAME;
                    n.password = FACTORY_PASSWORD;
                    n.name = "";
                    n.groups.clear();
                    n.scenes.clear();
                    n.timers.clear();
                    out.add(status(n, false));
                    break;
                case 0xD7:
                    Integer group = at(p, 1);
                    n.groups.remove(group);
                    if (at(p, 0) == 1 && n.groups.size() < 8) n.groups.add(group);
                    break;
                case 0xDD:
                    out.add(reply(0xD4, n, ids(n.groups)));
                    break;
                case 0xEE:
                    if (at(p, 0) == 1) n.scenes.put(at(p, 1), Arrays.copyOfRange(p, 2, 8));
                    else n.scenes.remove(at(p, 1));
                    break;
                case 0xEF:
                    byte[] scene = n.scenes.get(at(p, 0));
                    if (scene != null && runScene(n, scene)) out.add(status(n, true));
                    break;
                case 0xC0:
                    byte[] scenes = ids(n.scenes.keySet());
                    scenes[9] = (byte) 0xAA;
                    out.add(reply(0xC1, n, scenes));
                    break;
                case 0xD9:
                    n.timers.put(at(p, 1), p.clone());
                    break;
                case 0xE5:
                    n.timers.remove(at(p, 1));
                    break;
                case 0xD8:
                    n.clock = p.clone();
                    break;
                case 0xF9:
                    // mode 7 turns the colour/CCT map of mode 6 off
                    if (at(p, 0) == 7) n.settings.remove(6);
                    else n.settings.put(at(p, 0), Arrays.copyOfRange(p, 1, p.length));
                    break;
                case 0xF7:
                    if (at(p, 0) == 6) n.bindAddress = at(p, 1) | at(p, 2) << 8;
                    break;
                case 0xEA:
                    NotificationInfo read = read(n, p);
                    if (read != null) out.add(read);
                    break;
                case 0xC7:
                    if (at(p, 1) == 5) {
                        out.add(reply(0xC8, n, new byte[]{5, 0})); // OTA state: ready
                    } else {
                        byte[] version = new byte[5];
                        byte[] ascii = n.version.getBytes(StandardCharsets.US_ASCII);
                        System.arraycopy(ascii, 0, version, 1, Math.min(4, ascii.length));
                        out.add(reply(0xC8, n, version));
                    }
                    break;
                case 0xC6:
                    if (at(p, 0) == 0xFF) meshOta(n, ++otaRun, 10);
                    else if (at(p, 0) == 0xFE) otaRun++; // stop: the upgrade under way ends where it is
                    break;
                default:
                    break;
            }
        }
        return out;
    }

    private List<Node> targets(Node via, int a) {
        List<Node> list = new ArrayList<>();
        for (Node n : nodes) {
            if (!n.in(via.mesh, via.password)) continue;
            if (a == 0 ? n == via : a == 0xFFFF || a == n.address
                    || (a & 0xFF00) == 0x8000 && n.groups.contains(a & 0xFF) || inTypeGroup(n, a)) {
                list.add(n);
            }
        }
        return list;
    }

    /** 0xFFF1..0xFFF6: dimmers (odd) or CCT lamps (even) with one sensor, none, or two. */
    private static boolean inTypeGroup(Node n, int a) {
        if (a < 0xFFF1 || a > 0xFFF6) return false;
        int i = a - 0xFFF1;
        int s = n.secondaryType;
        int sensors = s == 0xE0 || s == 0xD0 ? 0 : s == 0x80 ? 1 : s == 225 || s == 209 ? 2 : -1;
        return n.mainType == (i % 2 == 0 ? 2 : 3) && sensors == i / 2;
    }

    /** 0xF3: on/off, level and CCT; 0x0E (twinkle) only blinks. True when the state changed. */
    private static boolean adjust(Node n, byte[] p) {
        switch (at(p, 0)) {
            case 0x01:
                n.onOff = at(p, 1);
                return true;
            case 0x03:
                n.brightness = at(p, 1);
                n.onOff = at(p, 2);
                return true;
            case 0x09:
                n.cct = at(p, 1);
                n.onOff = at(p, 2);
                return true;
            case 0x0E:
                n.twinkles++;
                return false;
            default:
                return false;
        }
    }

    /** A stored scene: [typeState, onOff, brightness, hue|cct, ...]. */
    private static boolean runScene(Node n, byte[] s) {
        int type = at(s, 0);
        if (type < 1 || type > 4) return false;
        n.onOff = at(s, 1);
        if (type >= 2) n.brightness = at(s, 2);
        if (type == 4) n.cct = at(s, 3);
        return true;
    }

    /** 0xEA reads: device info (0xF1, for the light whose id follows), name (0xF0), bind address (0xF7), settings (0xF9). */
    private static NotificationInfo read(Node n, byte[] p) {
        byte[] r = new byte[10];
        r[0] = (byte) at(p, 1);
        switch (at(p, 1)) {
            case 0xF1:
                if (p.length >= 5 && !sameId(n, p)) return null;
                r[1] = (byte) n.mainType;
                r[2] = (byte) n.secondaryType;
                r[3] = (byte) n.major();
                System.arraycopy(n.macBytes(), 0, r, 4, 6);
                break;
            case 0xF0:
                byte[] name = n.name.getBytes(StandardCharsets.UTF_8);
                System.arraycopy(name, 0, r, 1, Math.min(9, name.length));
                break;
            case 0xF7:
                r[1] = 6;
                r[2] = (byte) n.bindAddress;
                r[3] = (byte) (n.bindAddress >> 8);
                break;
            case 0xF9:
                int mode = at(p, 2);
                byte[] value = n.settings.get(mode);
                r[1] = (byte) (mode == 6 && value == null ? 7 : mode);
                if (value != null) System.arraycopy(value, 0, r, 2, Math.min(8, value.length));
                if (value == null && (mode == 1 || mode == 2)) {
                    // unset sensor frames end with the address the device controls (high byte first): its bound address
                    int at = mode == 1 ? 9 : 7;
                    r[at] = (byte) (n.bindAddress >> 8);
                    if (at + 1 < r.length) r[at + 1] = (byte) n.bindAddress;
                }
                break;
            default:
                return null;
        }
        return reply(0xEB, n, r);
    }

    /**
     * 0xC6: the connected light passes its firmware to the lights of its type, 10 % every 500 ms; progress in 0xC8
     * [0x04, percent] goes to [sink]; the lights take the new version at 100 %.
     */
    private void meshOta(Node via, int run, int percent) {
        if (run != otaRun) return;
        if (percent == 100) {
            for (Node n : nodes) {
                if (n.in(via.mesh, via.password) && n.mainType == via.mainType) n.version = via.version;
            }
        }
        sink.accept(Collections.singletonList(reply(0xC8, via, new byte[]{4, (byte) percent})));
        if (percent < 100) new Handler(Looper.getMainLooper()).postDelayed(() -> meshOta(via, run, percent + 10), 500);
    }

    /** 0xDC record: [address, type (0 offline), notify type (2 level, 4 level+CCT), onOff, level, cct, 0, id0..id2]. */
    private static NotificationInfo status(Node n, boolean online) {
        byte[] r = new byte[10];
        r[0] = (byte) n.address;
        if (online) {
            r[1] = (byte) n.mainType;
            r[2] = (byte) (n.mainType == 3 ? 4 : 2);
            r[3] = (byte) n.onOff;
            r[4] = (byte) (n.onOff != 0 ? n.brightness : 0);
            r[5] = (byte) n.cct;
        }
        System.arraycopy(n.macBytes(), 0, r, 7, 3);
        return reply(0xDC, n, r);
    }

    private static NotificationInfo reply(int opcode, Node n, byte[] params) {
        NotificationInfo info = new NotificationInfo();
        info.opcode = opcode;
        info.src = n.address;
        info.params = Arrays.copyOf(params, 10);
        return info;
    }

    /** Up to 8 ids, unused slots 0xFF. */
    private static byte[] ids(Collection<Integer> ids) {
        byte[] r = new byte[10];
        Arrays.fill(r, 0, 8, (byte) 0xFF);
        int i = 0;
        for (Integer id : ids) {
            if (i < 8) r[i++] = id.byteValue();
        }
        return r;
    }

    private static boolean sameId(Node n, byte[] p) {
        byte[] mac = n.macBytes();
        return p[2] == mac[0] && p[3] == mac[1] && p[4] == mac[2];
    }

    private static String text(byte[] p, int from, int length) {
        int end = Math.min(p.length, from + length);
        while (end > from && p[end - 1] == 0) end--;
        return end <= from ? "" : new String(p, from, end - from, StandardCharsets.UTF_8);
    }

    private static int at(byte[] p, int i) {
        return i < p.length ? p[i] & 0xFF : 0;
    }
}
