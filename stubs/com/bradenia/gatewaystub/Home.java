/*
 * Part of the stand-in for the home gateway device (see GatewayStub): its in-memory state,
 * started from the data file stubs/gateway/home.json.
 * Records are kept as the XML attributes the gateway protocol carries, one table per element
 * name (roomInfo, device, vdevice, account, timing, leakage, camera, infraredInfo, ...); the
 * modelInfo key/value records (scenarios, security accounts, preference renames, infrared match
 * results, deployments...) in one ordered map; the PLC state per device aid as the last body
 * written for each data id (DID), see plc(aid) and parts(aid); "state" of a device in the data
 * file gives starting bodies.
 * "house" lists the PLC devices in the house that are not yet added to the gateway; "freeze" the
 * leakage protectors' readings per breaker, cbid 0 the whole protector (kWh lists "hour", "day", "month").
 */
package com.bradenia.gatewaystub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

public class Home {

    /** Which attributes make a record's key, per element name; others are kept in arrival order. */
    static final Map<String, String[]> KEYS = new LinkedHashMap<>();
    static {
        KEYS.put("roomInfo", new String[]{"rid"});
        KEYS.put("device", new String[]{"aid"});
        KEYS.put("vdevice", new String[]{"aid", "id"});
        KEYS.put("account", new String[]{"username"});
        KEYS.put("timing", new String[]{"taskno"});
        KEYS.put("leakage", new String[]{"aid", "cbid"});
        KEYS.put("freeze", new String[]{"aid", "cbid"});
        KEYS.put("camera", new String[]{"uuid"});
        KEYS.put("infraredInfo", new String[]{"aid", "number"});
        KEYS.put("touchSwitch", new String[]{"aid", "channel"});
        KEYS.put("bodyInfrared", new String[]{"aid"});
        KEYS.put("accountRoomMap", new String[]{"username", "rid"});
        KEYS.put("LcdPlug", new String[]{"aid"});
        KEYS.put("event", new String[]{"aid", "time"});
        KEYS.put("house", new String[]{"aid"});
        KEYS.put("lanCamera", new String[]{"uuid"});
    }

    private final Map<String, Map<String, Map<String, String>>> tables = new LinkedHashMap<>();
    private final Map<String, String> modelInfos = new ConcurrentSkipListMap<>(Home::compareKeys);
    private final Map<Integer, Map<Short, byte[]>> plc = new LinkedHashMap<>();
    private final Map<Integer, Map<String, byte[]>> parts = new LinkedHashMap<>();
    /** The PLC devices of the house (joined to the gateway or not): aid to 16-hex-digit type. */
    private final Map<Integer, String> types = new LinkedHashMap<>();
    /** The gateway's own record (gid, ip, version...), answered to GetGatewayInfo. */
    private final Map<String, String> gateway = new LinkedHashMap<>();

    private String path;

    static Home load(String path, int gid, String password) throws IOException {
        Home home = new Home();
        home.path = path;
        home.read();
        home.gateway.put("gid", String.valueOf(gid));
        Map<String, String> account = new LinkedHashMap<>();
        account.put("username", String.valueOf(gid));
        account.put("passwd", password);
        account.put("granted_privilege", "0");
        home.put("account", account);
        return home;
    }

    /** Database recovery: every record but the accounts goes back to the data file's. */
    synchronized void recover() throws IOException {
        Map<String, Map<String, String>> accounts = table("account");
        tables.clear();
        modelInfos.clear();
        plc.clear();
        parts.clear();
        read();
        tables.put("account", accounts);
    }

    private void read() throws IOException {
        Home home = this;
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            String tag = e.getKey();
            if ("gateway".equals(tag)) {
                home.gateway.putAll(attrs(e.getValue().getAsJsonObject()));
            } else if ("modelInfo".equals(tag)) {
                for (JsonElement m : e.getValue().getAsJsonArray()) {
                    JsonObject o = m.getAsJsonObject();
                    home.modelInfos.put(o.get("key").getAsString(), o.get("value").getAsString());
                }
            } else {
                for (JsonElement r : e.getValue().getAsJsonArray()) {
                    JsonObject o = r.getAsJsonObject();
                    home.put(tag, attrs(o));
                    if (o.has("type") && ("device".equals(tag) || "house".equals(tag))) {
                        home.types.put(Integer.parseInt(o.get("aid").getAsString()), o.get("type").getAsString());
                    }
                    if (o.has("state") && o.get("state").isJsonObject()) {
                        int aid = Integer.parseInt(o.get("aid").getAsString());
                        for (Map.Entry<String, JsonElement> s : o.getAsJsonObject("state").entrySet()) {
                            String key = s.getKey().toUpperCase();
                            byte[] body = hex(s.getValue().getAsString());
                            if (key.contains("/")) {
                                home.parts(aid).put(key, body);
                            } else {
                                home.plc(aid).put((short) Integer.parseInt(key, 16), body);
                            }
                        }
                    }
                }
            }
        }
    }

    private static Map<String, String> attrs(JsonObject o) {
        Map<String, String> a = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                a.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return a;
    }

    static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    /**
     * Record keys in order part by part (parts split at '|' or ':'), numbers by value: rooms by rid,
     * devices by aid, vdevices by aid then id, scenarios by number.
     */
    static int compareKeys(String a, String b) {
        String[] pa = a.split("[|:]"), pb = b.split("[|:]");
        for (int i = 0; i < Math.min(pa.length, pb.length); i++) {
            int c;
            try {
                c = Long.compare(Long.parseLong(pa[i]), Long.parseLong(pb[i]));
            } catch (NumberFormatException e) {
                c = pa[i].compareTo(pb[i]);
            }
            if (c != 0) {
                return c;
            }
        }
        return pa.length != pb.length ? Integer.compare(pa.length, pb.length) : a.compareTo(b);
    }

    static String key(String tag, Map<String, String> attrs) {
        String[] names = KEYS.get(tag);
        if (names == null) {
            return String.valueOf(System.nanoTime());
        }
        StringBuilder sb = new StringBuilder();
        for (String n : names) {
            sb.append(attrs.get(n)).append('|');
        }
        return sb.toString();
    }

    /** The live table of one record kind, key to attributes, in key order (safe to read while it changes). */
    public synchronized Map<String, Map<String, String>> table(String tag) {
        return tables.computeIfAbsent(tag, t -> new ConcurrentSkipListMap<>(Home::compareKeys));
    }

    synchronized void put(String tag, Map<String, String> attrs) {
        table(tag).put(key(tag, attrs), attrs);
    }

    /** The live modelInfo records, key to value. */
    public Map<String, String> modelInfos() {
        return modelInfos;
    }

    public Map<String, String> gateway() {
        return gateway;
    }

    /** The live PLC state of one device: DID to the body last written (or its starting value). */
    public synchronized Map<Short, byte[]> plc(int aid) {
        return plc.computeIfAbsent(aid, a -> new ConcurrentHashMap<>());
    }

    /**
     * The parts of a device kept on their own (a leakage protector's breakers, an LCD panel's lamps):
     * "DID/selector" in hex ("1090/01": DID 0x1090, breaker 1) to the body, selected by the first byte
     * of a query's body (an LCD lamp by the second).
     */
    public synchronized Map<String, byte[]> parts(int aid) {
        return parts.computeIfAbsent(aid, a -> new ConcurrentSkipListMap<>());
    }

    synchronized String password(String username) {
        Map<String, String> a = table("account").get(username + "|");
        return a == null ? null : a.get("passwd");
    }

    synchronized void setPassword(String username, String password) {
        Map<String, String> a = table("account").get(username + "|");
        if (a != null) {
            a.put("passwd", password);
        }
    }

    /** The type of the house's device with this aid, or null when the house has none. */
    public synchronized String type(int aid) {
        return types.get(aid);
    }

    /** The device record with this aid (signed 32-bit text, as the XML carries it), or null. */
    public synchronized Map<String, String> device(int aid) {
        return table("device").get(aid + "|");
    }
}
