// Stand-in for the app's server (not to be had): HTTP under losu/ on 8082 and the websocket on 8187, on 127.0.0.1.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.ResponseBody;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * Every JSON reply is the envelope {r, c, d}; c 200 (250 for what a gateway acknowledges) is success,
 * 400 a missing value, 401 an unknown token, 403 a wrong password, 404 nothing found.
 * Users, tokens, gateways and timers live in memory; uploaded databases in a temporary folder;
 * firmware is read from binDir, files named type_second_label.bin with the version in bytes 2..5.
 */
public class DpServer {
    public static final int HTTP_PORT = 8082, WS_PORT = 8187;
    /** Time the gateway stand-in takes to join after the app uploaded a pairing (7013). */
    static final long PAIR_MS = 4000;
    static final String SEP = "?,?";
    private static DpServer running;

    static class User { String userId, username, password, name; List<String[]> children = new ArrayList<>(); }
    static class UserBean { int id; String userId, username, nickname, signature = "", isSuper = "0", position = "",
            lat = "0", log = "0", loginIsEffective = "1", email = ""; }
    static class Token { String userId, devId = "", webId = "", token, userNow = ""; UserBean userBean; transient boolean main; }
    static class Db { int id; String userId, username, dataBasePath, createTime, modifyTime; }
    static class Gateway { String devId, name, state = "1", time = "5", log = "0", lat = "0", addressList, devNameList, devUseList;
        transient String owner; }
    static class Timer { int id; boolean hasCreate; String state = "1", typeCao = "1", devId, dateMode, year, month, day, week, timeMode, hour, minute,
            sunArc, address, type, d_state, d_hue, d_cct, d_level, log, lat, createTime, modifyTime; }
    static class Ota { String name, helpValue, url; }

    private final Gson gson = new Gson();
    private final File binDir, dataDir;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, Db> lastDb = new HashMap<>();
    private final Map<String, Gateway> gateways = new LinkedHashMap<>();
    private final Map<Integer, Timer> timers = new TreeMap<>();
    private final Map<String, String> webLogins = new HashMap<>();
    private int seq;
    private HttpServer http;
    private ExecutorService httpPool;
    private Ws ws;
    private final ScheduledExecutorService later = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "dpserver-gateway");
        t.setDaemon(true);
        return t;
    });

    DpServer(File binDir) throws IOException {
        this.binDir = binDir;
        this.dataDir = Files.createTempDirectory("dpserver").toFile();
    }

    /** Starts the server on 127.0.0.1 (once per class loader; a second call while running does nothing). */
    public static synchronized void start(int httpPort, int wsPort, File binDir) throws IOException {
        if (running != null) return;
        DpServer s = new DpServer(binDir);
        s.open(httpPort, wsPort);
        running = s;
    }

    public static synchronized void stop() {
        if (running == null) return;
        running.close();
        running = null;
    }

    /** Arguments: [httpPort wsPort [firmware folder]], by default 8082 8187 stubs/server/bin. */
    public static void main(String[] a) throws IOException {
        start(a.length > 1 ? Integer.parseInt(a[0]) : HTTP_PORT, a.length > 1 ? Integer.parseInt(a[1]) : WS_PORT,
                new File(a.length > 2 ? a[2] : "stubs/server/bin"));
        System.out.println("dpserver: http 127.0.0.1:" + running.http.getAddress().getPort() + ", websocket :" + running.ws.getPort());
    }

    private void open(int httpPort, int wsPort) throws IOException {
        ws = new Ws(new InetSocketAddress("127.0.0.1", wsPort));
        ws.setReuseAddr(true);
        ws.start();
        try {
            ws.started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (ws.failure != null) throw new IOException("websocket port " + wsPort, ws.failure);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        httpPool = Executors.newCachedThreadPool();
        http.setExecutor(httpPool);
        http.createContext("/losu/", this::handle);
        http.start();
    }

    private void close() {
        http.stop(0);
        httpPool.shutdownNow();
        later.shutdownNow();
        try {
            ws.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/losu/".length());
        byte[] body = ex.getRequestBody().readAllBytes();
        if (path.startsWith("file/") || path.startsWith("bin/")) {
            File dir = path.startsWith("file/") ? dataDir : binDir;
            File f = new File(dir, path.substring(path.indexOf('/') + 1)).getCanonicalFile();
            if (!f.isFile() || !f.getPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            reply(ex, "application/octet-stream", Files.readAllBytes(f.toPath()));
            return;
        }
        String out;
        try {
            String token = ex.getRequestHeaders().getFirst("token");
            synchronized (this) {
                out = "uploadDataBase".equals(path)
                        ? upload(token, ex.getRequestHeaders().getFirst("Content-Type"), body)
                        : form(path, parseForm(new String(body, StandardCharsets.UTF_8)), token, ex.getRequestHeaders().getFirst("mainToken"));
            }
        } catch (RuntimeException e) {
            out = en(0, 400, String.valueOf(e));
        }
        reply(ex, "application/json; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> m = new HashMap<>();
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private String en(int r, int c, Object d) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("r", r);
        m.put("c", c);
        m.put("d", d);
        return gson.toJson(m);
    }

    private String form(String path, Map<String, String> f, String token, String mainToken) {
        switch (path) {
            case "registerDataMany":
                return login(split(f.get("username")), split(f.get("password")), split(f.get("name")), null);
            case "mainRegisterData":
                return login(new String[]{f.get("username")}, new String[]{f.get("password")}, new String[]{""}, f.get("username"));
            case "deviceTypeOtaList":
                return otaList(f.get("type"), f.get("second"));
            case "mainDataChild": {
                Token t = tokens.get(String.valueOf(mainToken));
                if (t == null || !t.main) return en(0, 401, null);
                User main = users.get(t.userBean.username);
                String[] child = split(f.get("child")), names = split(f.get("childName"));
                main.children.clear();
                for (int i = 0; i < child.length; i++)
                    if (!child[i].isEmpty()) main.children.add(new String[]{child[i], i < names.length ? names[i] : ""});
                return en(0, 200, t);
            }
        }
        Token t = tokens.get(String.valueOf(token));
        if (t == null || t.main) return en(0, 401, null);
        switch (path) {
            case "getUserLastDB": {
                Db db = lastDb.get(f.get("username"));
                return db == null ? en(0, 404, null) : en(0, 200, db);
            }
            case "wifiDeviceList": {
                List<Gateway> list = new ArrayList<>();
                for (Gateway g : gateways.values()) if (g.owner.equals(f.get("userName"))) list.add(g);
                return en(0, 200, Map.of("list", list));
            }
            case "delWifiDevice": {
                Gateway g = gateways.remove(String.valueOf(f.get("devId")));
                if (g == null) return en(0, 404, null);
                timers.values().removeIf(x -> g.devId.equals(x.devId));
                return en(0, 200, g.devId);
            }
            case "wifiTimerInfo": {
                List<Timer> list = new ArrayList<>();
                for (Timer x : timers.values()) if (x.devId.equals(f.get("devId"))) list.add(x);
                return en(0, 200, Map.of("list", list));
            }
        }
        return en(0, 404, null);
    }

    private static String[] split(String s) {
        return s == null ? new String[0] : s.split(Pattern.quote(SEP), -1);
    }

    /** Registers each new user, checks the password of each known one, and hands back a token for them all. */
    private String login(String[] names, String[] passwords, String[] nicks, String devId) {
        if (names.length == 0 || names.length != passwords.length) return en(0, 400, null);
        for (int i = 0; i < names.length; i++) {
            if (names[i] == null || names[i].isEmpty() || passwords[i] == null) return en(0, 400, null);
            User u = users.get(names[i]);
            if (u != null && !u.password.equals(passwords[i])) return en(0, 403, null);
        }
        for (int i = 0; i < names.length; i++) {
            User u = users.get(names[i]);
            if (u == null) {
                u = new User();
                u.userId = "U" + (++seq);
                u.username = names[i];
                u.password = passwords[i];
                users.put(u.username, u);
            }
            if (i < nicks.length && nicks[i] != null) u.name = nicks[i];
        }
        User first = users.get(names[0]);
        Token t = new Token();
        t.token = UUID.randomUUID().toString();
        t.userId = first.userId;
        t.main = devId != null;
        if (t.main) t.devId = devId;
        t.userBean = new UserBean();
        t.userBean.id = Integer.parseInt(first.userId.substring(1));
        t.userBean.userId = first.userId;
        t.userBean.username = first.username;
        t.userBean.nickname = first.name == null ? "" : first.name;
        tokens.put(t.token, t);
        return en(0, 200, t);
    }

    private String upload(String token, String contentType, byte[] body) {
        Token t = tokens.get(String.valueOf(token));
        if (t == null || t.main) return en(0, 401, null);
        String username = null;
        byte[] file = null;
        try (MultipartReader mr = new MultipartReader(ResponseBody.create(body, MediaType.get(contentType)))) {
            Pattern name = Pattern.compile("name=\"([^\"]*)\"");
            for (MultipartReader.Part p; (p = mr.nextPart()) != null; ) {
                Matcher m = name.matcher(String.valueOf(p.headers().get("Content-Disposition")));
                byte[] bytes = p.body().readByteArray();
                if (!m.find()) continue;
                if (m.group(1).equals("username")) username = new String(bytes, StandardCharsets.UTF_8);
                if (m.group(1).equals("file")) file = bytes;
            }
            if (username == null || username.isEmpty() || file == null) return en(0, 400, null);
            Db db = new Db();
            db.id = ++seq;
            db.username = username;
            db.userId = users.containsKey(username) ? users.get(username).userId : t.userId;
            db.dataBasePath = UUID.randomUUID() + ".sqlite";
            db.createTime = db.modifyTime = now();
            Files.write(new File(dataDir, db.dataBasePath).toPath(), file);
            lastDb.put(username, db);
            return en(0, 200, db);
        } catch (IOException | IllegalArgumentException e) {
            return en(0, 400, null);
        }
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    /** Firmware of binDir for a device type: files type_second_*.bin, named by the version in their bytes 2..5. */
    private String otaList(String type, String second) {
        List<Ota> list = new ArrayList<>();
        String prefix = type + "_" + second + "_";
        File[] files = binDir.listFiles((d, n) -> n.startsWith(prefix) && n.endsWith(".bin"));
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                try {
                    byte[] b = Files.readAllBytes(f.toPath());
                    if (b.length < 6) continue;
                    Ota o = new Ota();
                    o.name = new String(b, 2, 4, StandardCharsets.US_ASCII);
                    o.helpValue = f.getName().substring(prefix.length(), f.getName().length() - 4) + ", " + b.length + " bytes";
                    o.url = f.getName();
                    list.add(o);
                } catch (IOException ignored) {
                }
            }
        }
        return en(0, 200, Map.of("list", list));
    }

    /** Creates a timer (id 0 or unknown) or replaces one, on a known gateway whose place it takes. */
    private Timer saveTimer(Timer x) {
        Gateway g = x.devId == null ? null : gateways.get(x.devId);
        if (g == null) return null;
        Timer old = timers.get(x.id);
        if (old == null || !old.devId.equals(x.devId)) x.id = ++seq;
        x.hasCreate = true;
        x.log = g.log;
        x.lat = g.lat;
        x.createTime = old != null && old.id == x.id ? old.createTime : now();
        x.modifyTime = now();
        timers.put(x.id, x);
        return x;
    }

    private static String orNull(JsonObject d, String k) {
        String s = d.has(k) && !d.get(k).isJsonNull() ? d.get(k).getAsString() : "";
        return s.isEmpty() ? null : s;
    }

    // ---- websocket

    private synchronized String frame(WebSocket conn, String text) {
        JsonObject m = JsonParser.parseString(text).getAsJsonObject();
        int r = m.get("r").getAsInt();
        JsonElement de = m.get("d");
        JsonObject d = de != null && de.isJsonObject() ? de.getAsJsonObject() : new JsonObject();
        Token t = tokens.get(String.valueOf(orNull(d, "token")));
        switch (r) {
            case 1002: // login with the token of registerDataMany
                if (t == null || t.main) return en(1103, 401, null);
                conn.setAttachment(t);
                return en(1103, 200, null);
            case 1004: // web admin login: the main token names the web id and the user shown there
                if (t == null || !t.main || orNull(d, "webId") == null) return en(1004, 401, null);
                webLogins.put(orNull(d, "webId"), orNull(d, "userNow"));
                return en(1004, 200, null);
            case 7013: { // pairing upload; the gateway stand-in joins once it has had time to hear the app
                String user = orNull(d, "userName"), rCode = orNull(d, "rCode");
                if (t == null || t.main) return en(7013, 401, null);
                if (user == null || rCode == null) return en(7013, 400, null);
                later.schedule(() -> pairDone(conn, user, rCode), PAIR_MS, TimeUnit.MILLISECONDS);
                return en(7013, 200, null);
            }
            case 7014: { // lamps given to a gateway
                Gateway g = gateways.get(String.valueOf(orNull(d, "devId")));
                if (conn.getAttachment() == null) return en(7014, 401, null);
                if (g == null) return en(7014, 404, null);
                g.addressList = orNull(d, "addressId");
                g.devNameList = orNull(d, "deviceNames");
                g.devUseList = orNull(d, "devUse");
                if (orNull(d, "time") != null) g.time = orNull(d, "time");
                if (orNull(d, "log") != null) g.log = orNull(d, "log");
                if (orNull(d, "lat") != null) g.lat = orNull(d, "lat");
                return en(7014, 250, g);
            }
            case 8010: { // gateway timer
                if (conn.getAttachment() == null) return en(8010, 401, null);
                Timer x = saveTimer(gson.fromJson(d, Timer.class));
                return x == null ? en(8010, 404, null) : en(8010, 250, x);
            }
        }
        return en(r, 404, null);
    }

    private void pairDone(WebSocket conn, String user, String rCode) {
        String out;
        synchronized (this) {
            Gateway g = new Gateway();
            g.devId = "GW" + rCode + (++seq);
            g.name = "Gateway " + seq;
            g.owner = user;
            gateways.put(g.devId, g);
            out = en(7015, 250, g);
        }
        if (conn.isOpen()) conn.send(out);
    }

    private class Ws extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);
        volatile Exception failure;

        Ws(InetSocketAddress address) {
            super(address);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            String out;
            try {
                out = frame(conn, message);
            } catch (RuntimeException e) {
                out = en(0, 400, String.valueOf(e));
            }
            conn.send(out);
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) {
                failure = ex;
                started.countDown();
            }
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }
}
