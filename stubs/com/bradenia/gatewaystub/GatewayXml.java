/*
 * Part of the stand-in for the home gateway device (see GatewayStub): the XML management
 * operations on ASP service port 9. Reads the request XML the app's XmlEncoder writes and
 * answers in the form the app's XmlDecoder reads (<message transactionId=..><operation type=..>
 * records and <error type=../> elements, with no text before <operation>), changing or reading
 * the Home state. Error types: 1 operation does not exist, 5 record exists, 6 record does not exist.
 */
package com.bradenia.gatewaystub;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class GatewayXml {

    private final Home home;
    private final GatewayStub gateway;
    /** Time difference set by the app's time proofreading (op 104), in ms. */
    private long clockOffset;
    private final List<String> log = new ArrayList<>();

    GatewayXml(Home home, GatewayStub gateway) {
        this.home = home;
        this.gateway = gateway;
    }

    /** One reply (bytes of the response XML) to one request. */
    byte[] answer(byte[] request) throws Exception {
        Element message = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(request)).getDocumentElement();
        String trans = message.getAttribute("transactionId");
        Element operation = (Element) message.getElementsByTagName("operation").item(0);
        int op = Integer.parseInt(operation.getAttribute("type"));
        List<Rec> items = new ArrayList<>();
        NodeList nodes = operation.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element) {
                items.add(new Rec((Element) nodes.item(i)));
            }
        }
        log.add(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now()) + " op " + op);
        StringBuilder out = new StringBuilder();
        handle(op, items, out);
        return ("<message transactionId=\"" + trans + "\" type=\"response\"><operation type=\"" + op + "\">" + out
                + "</operation></message>").getBytes(StandardCharsets.UTF_8);
    }

    /** A request or record element: its tag and attributes. */
    static class Rec {
        final String tag;
        final Map<String, String> attrs = new LinkedHashMap<>();

        Rec(Element e) {
            tag = e.getTagName();
            NamedNodeMap a = e.getAttributes();
            for (int i = 0; i < a.getLength(); i++) {
                Node n = a.item(i);
                attrs.put(n.getNodeName(), n.getNodeValue());
            }
        }

        String get(String name) {
            return attrs.get(name);
        }
    }

    private Date now() {
        return new Date(System.currentTimeMillis() + clockOffset);
    }

    private void handle(int op, List<Rec> items, StringBuilder out) throws Exception {
        switch (op) {
            case 3: case 7: case 11: case 17: case 21: case 65: case 69: case 80: case 90: case 144: case 150:
                get(table(op), items, out);
                break;
            case 8: case 18: case 66: case 70: case 81:
                for (Rec r : items) {
                    add(table(op), r.attrs, out);
                }
                break;
            case 12: case 152:
                // a learnt infrared code or a camera mapping is set over the one it replaces
                for (Rec r : items) {
                    Map<String, String> record = new LinkedHashMap<>(r.attrs);
                    home.put(table(op), record);
                    out.append(el(table(op), record));
                }
                break;
            case 4:
                for (Rec r : items) {
                    addDevice(r, out);
                }
                break;
            case 91:
                for (Rec r : items) {
                    addVdevice(r, out);
                }
                break;
            case 145:
                for (Rec r : items) {
                    addTiming(r, out);
                }
                break;
            case 6: case 9: case 13: case 19: case 67: case 82: case 93: case 129:
                for (Rec r : items) {
                    update(table(op), r, out);
                }
                break;
            case 5:
                for (Rec r : items) {
                    String aid = r.get("aid");
                    delete("vdevice", match("aid", aid), null);
                    delete("device", r.attrs, out);
                }
                break;
            case 10: case 14: case 20: case 68: case 71: case 83: case 92: case 146: case 154:
                for (Rec r : items) {
                    delete(table(op), r.attrs, out);
                }
                break;
            case 22:
                replaceDevice(items.get(0), out);
                break;
            case 49: case 50: case 51: case 52:
                modelInfo(op, items, out);
                break;
            case 85:
                events(items, out);
                break;
            case 96: {
                // Database recovery: the records go back to the data file's; the answer is the
                // gateway's account, as the app logs in with it.
                home.recover();
                Rec r = items.get(0);
                out.append(el("gateway", "gid", String.valueOf(gateway.gid()), "username", r.get("username"),
                        "passwd", gateway.password()));
                break;
            }
            case 97:
                out.append(el("gateway", "data", String.join("\n", log)));
                break;
            case 100: {
                Rec r = items.get(0);
                home.gateway().putAll(r.attrs);
                out.append(el("gateway", r.attrs));
                break;
            }
            case 102:
                out.append(el("gateway", home.gateway()));
                break;
            case 103:
                // "reboot": answered, then the gateway restarts and drops its connections
                out.append(el("gateway", "operation", items.get(0).get("operation")));
                gateway.rebootSoon();
                break;
            case 104: {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String time = items.isEmpty() ? null : items.get(0).get("time");
                if (time != null && !time.isEmpty()) {
                    clockOffset = f.parse(time).getTime() - System.currentTimeMillis();
                }
                out.append(el("gateway", "time", f.format(now())));
                break;
            }
            case 112: {
                Rec r = items.get(0);
                String newVersion = r.get("newVerion");
                if (newVersion != null) {
                    home.gateway().put("version", newVersion);
                }
                out.append(el("gateway", "curVersion", home.gateway().get("version")));
                break;
            }
            case 128:
                if (items.isEmpty() || "all".equals(items.get(0).get("aid"))) {
                    get("leakage", new ArrayList<>(), out);
                } else {
                    get("leakage", items, out);
                }
                break;
            case 130: case 131: case 132:
                freezeData(op, items, out);
                break;
            case 151:
                // Cameras found on the LAN by the probe.
                get("lanCamera", new ArrayList<>(), out, "camera");
                break;
            case 153:
                for (Rec r : items) {
                    home.gateway().put("ftp", r.get("ip") + ":" + r.get("port"));
                    out.append(el("camera", r.attrs));
                }
                break;
            case 160: case 161: {
                String state = home.gateway().getOrDefault("wifiAdaptor", "connect");
                if (op == 161) {
                    state = "occupy";
                    home.gateway().put("wifiAdaptor", state);
                }
                out.append(el("wifiAdaptor", "data", state));
                break;
            }
            default:
                out.append(el("error", "type", "1"));
                break;
        }
    }

    /** The record kind each generic operation works on. */
    private static String table(int op) {
        if (op <= 6) return "device";
        if (op <= 10) return "touchSwitch";
        if (op <= 14) return "infraredInfo";
        if (op <= 20) return "account";
        if (op == 21) return "LcdPlug";
        if (op <= 68) return "roomInfo";
        if (op <= 71) return "accountRoomMap";
        if (op <= 83) return "bodyInfrared";
        if (op <= 93) return "vdevice";
        if (op == 129) return "leakage";
        if (op <= 146) return "timing";
        return "camera";
    }

    private static Map<String, String> match(String name, String value) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put(name, value);
        return m;
    }

    /** True when every given attribute (other than "all" wildcards) equals the record's. */
    private static boolean matches(Map<String, String> record, Map<String, String> query) {
        for (Map.Entry<String, String> q : query.entrySet()) {
            if (!"all".equals(q.getValue()) && !q.getValue().equals(record.get(q.getKey()))) {
                return false;
            }
        }
        return true;
    }

    private void get(String tag, List<Rec> queries, StringBuilder out) {
        get(tag, queries, out, tag);
    }

    private void get(String tag, List<Rec> queries, StringBuilder out, String outTag) {
        Collection<Map<String, String>> table = home.table(tag).values();
        if ("timing".equals(tag)) {
            // scenario tasks (aid -1) first: the app groups the leading scenario tasks by scenario
            List<Map<String, String>> tasks = new ArrayList<>(table);
            tasks.sort(Comparator.comparing(t -> !"-1".equals(t.get("aid"))));
            table = tasks;
        }
        if (queries.isEmpty()) {
            for (Map<String, String> r : table) {
                out.append(el(outTag, r));
            }
            return;
        }
        boolean found = false;
        for (Map<String, String> r : table) {
            for (Rec q : queries) {
                if (matches(r, q.attrs)) {
                    out.append(el(outTag, r));
                    found = true;
                    break;
                }
            }
        }
        if (!found && !queries.get(0).attrs.containsValue("all")) {
            out.append(el("error", "type", "6"));
        }
    }

    private void add(String tag, Map<String, String> attrs, StringBuilder out) {
        Map<String, Map<String, String>> table = home.table(tag);
        if (table.containsKey(Home.key(tag, attrs))) {
            out.append(el("error", "type", "5"));
            return;
        }
        Map<String, String> record = new LinkedHashMap<>(attrs);
        home.put(tag, record);
        out.append(el(tag, record));
    }

    private void update(String tag, Rec r, StringBuilder out) {
        Map<String, String> record = home.table(tag).get(Home.key(tag, r.attrs));
        if (record == null) {
            out.append(el("error", "type", "6"));
            return;
        }
        if ("account".equals(tag) && r.get("newname") != null) {
            // a new user name moves the account to its new key
            home.table(tag).remove(Home.key(tag, r.attrs));
            record.put("username", r.get("newname"));
            home.put(tag, record);
        }
        for (Map.Entry<String, String> a : r.attrs.entrySet()) {
            if (!"newname".equals(a.getKey())) {
                record.put(a.getKey(), a.getValue());
            }
        }
        out.append(el(tag, record));
    }

    private void delete(String tag, Map<String, String> query, StringBuilder out) {
        String[] key = Home.KEYS.get(tag);
        if (key != null && query.keySet().containsAll(java.util.Arrays.asList(key))) {
            // a whole record names its key: other attributes may be stale
            Map<String, String> byKey = new LinkedHashMap<>();
            for (String k : key) {
                byKey.put(k, query.get(k));
            }
            query = byKey;
        }
        boolean found = false;
        for (Iterator<Map<String, String>> it = home.table(tag).values().iterator(); it.hasNext(); ) {
            if (matches(it.next(), query)) {
                it.remove();
                found = true;
            }
        }
        if (out != null) {
            out.append(found ? el(tag, query) : el("error", "type", "6"));
        }
    }

    /** A device joins with its gateway-kept fields: short id for group addressing, type, joined, properties. */
    private void addDevice(Rec r, StringBuilder out) {
        Map<String, Map<String, String>> table = home.table("device");
        if (table.containsKey(Home.key("device", r.attrs))) {
            out.append(el("error", "type", "5"));
            return;
        }
        int sid = 0;
        for (Map<String, String> d : table.values()) {
            sid = Math.max(sid, Integer.parseInt(d.getOrDefault("sid", "0")));
        }
        Map<String, String> record = new LinkedHashMap<>();
        record.put("aid", r.get("aid"));
        record.put("sid", String.valueOf(sid + 1));
        String type = home.type(Integer.parseInt(r.get("aid")));
        record.put("type", type == null ? "0000000000000000" : type);
        record.put("info", "");
        record.put("join", "true");
        record.put("registerProperty", "0");
        record.put("sync", "0");
        record.putAll(r.attrs);
        home.put("device", record);
        out.append(el("device", record));
    }

    private void addVdevice(Rec r, StringBuilder out) {
        Map<String, String> record = new LinkedHashMap<>(r.attrs);
        if (record.get("id") == null) {
            int id = 0;
            for (Map<String, String> v : home.table("vdevice").values()) {
                id = Math.max(id, Integer.parseInt(v.get("id")));
            }
            record.put("id", String.valueOf(id + 1));
        }
        add("vdevice", record, out);
    }

    private void addTiming(Rec r, StringBuilder out) {
        int no = 0;
        for (Map<String, String> t : home.table("timing").values()) {
            no = Math.max(no, Integer.parseInt(t.get("taskno")));
        }
        Map<String, String> record = new LinkedHashMap<>();
        record.put("taskno", String.valueOf(no + 1));
        record.putAll(r.attrs);
        home.put("timing", record);
        out.append(el("timing", record));
    }

    private void replaceDevice(Rec r, StringBuilder out) {
        Map<String, String> device = home.table("device").remove(r.get("curAid") + "|");
        if (device == null) {
            out.append(el("error", "type", "6"));
            return;
        }
        device.put("aid", r.get("newAid"));
        if (r.get("passwd") != null) {
            device.put("password", r.get("passwd"));
        }
        home.put("device", device);
        List<Map<String, String>> moved = new ArrayList<>();
        for (Iterator<Map<String, String>> it = home.table("vdevice").values().iterator(); it.hasNext(); ) {
            Map<String, String> v = it.next();
            if (r.get("curAid").equals(v.get("aid"))) {
                it.remove();
                v.put("aid", r.get("newAid"));
                moved.add(v);
            }
        }
        for (Map<String, String> v : moved) {
            home.put("vdevice", v);
        }
        out.append(el("device", r.attrs));
    }

    /** Key/value records; a get key may end in % (SQL LIKE) to take every key with that prefix. */
    private void modelInfo(int op, List<Rec> items, StringBuilder out) {
        Map<String, String> infos = home.modelInfos();
        boolean found = false;
        for (Rec r : items) {
            String key = r.get("key");
            if (key == null) {
                continue;
            }
            if (op == 49 || op == 52) {
                String prefix = key.endsWith("%") ? key.substring(0, key.length() - 1) : null;
                for (Iterator<Map.Entry<String, String>> it = infos.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, String> e = it.next();
                    if (prefix != null ? e.getKey().startsWith(prefix) : e.getKey().equals(key)) {
                        out.append(el("modelInfo", "key", e.getKey(), "value", e.getValue()));
                        found = true;
                        if (op == 52) {
                            it.remove();
                        }
                    }
                }
            } else if (op == 50 && !infos.containsKey(key)) {
                // 51 (add) also replaces an existing key: the app saves edits to a scenario with it.
                out.append(el("error", "type", "6"));
                found = true;
            } else {
                infos.put(key, r.get("value"));
                out.append(el("modelInfo", "key", key, "value", r.get("value")));
                found = true;
            }
        }
        if (!found) {
            out.append(el("error", "type", "6"));
        }
    }

    private void events(List<Rec> items, StringBuilder out) {
        List<Map<String, String>> events = new ArrayList<>(home.table("event").values());
        for (Rec r : items) {
            int count = "all".equals(r.get("count")) ? Integer.MAX_VALUE : Integer.parseInt(r.get("count"));
            int sent = 0;
            for (int i = events.size() - 1; i >= 0 && sent < count; i--) {
                Map<String, String> e = events.get(i);
                if (r.get("aid") == null || r.get("aid").equals(e.get("aid"))) {
                    out.append(el("event", e));
                    sent++;
                }
            }
        }
    }

    /** Leakage protector readings (kWh), kept per breaker in the "freeze" table as "hour", "day" and "month" lists. */
    private void freezeData(int op, List<Rec> items, StringBuilder out) {
        String list = op == 130 ? "hour" : op == 131 ? "day" : "month";
        for (Rec r : items) {
            Map<String, String> breaker = home.table("freeze").get(r.get("aid") + "|" + r.get("cbid") + "|");
            if (breaker == null || breaker.get(list) == null) {
                out.append(el("error", "type", "6"));
                continue;
            }
            String[] values = breaker.get(list).split(",");
            int count = r.get("count") == null ? values.length : Math.min(values.length, Integer.parseInt(r.get("count")));
            for (int i = 0; i < count; i++) {
                out.append(el("leakage", "aid", r.get("aid"), "cbid", r.get("cbid"), "data", bcd(values[i].trim())));
            }
        }
    }

    /** A reading as the gateway sends it: 8 BCD digits (6 integer, 2 fraction), low byte first, base64. */
    private static String bcd(String kwh) {
        String digits = String.format("%08d", Math.round(Double.parseDouble(kwh) * 100));
        byte[] b = new byte[4];
        for (int i = 0; i < 4; i++) {
            b[3 - i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return Base64.getEncoder().encodeToString(b);
    }

    static String el(String tag, String... nameValues) {
        Map<String, String> a = new LinkedHashMap<>();
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            if (nameValues[i + 1] != null) {
                a.put(nameValues[i], nameValues[i + 1]);
            }
        }
        return el(tag, a);
    }

    static String el(String tag, Map<String, String> attrs) {
        StringBuilder sb = new StringBuilder("<").append(tag);
        for (Map.Entry<String, String> a : attrs.entrySet()) {
            if (a.getValue() == null) {
                continue;
            }
            sb.append(' ').append(a.getKey()).append("=\"")
                    .append(a.getValue().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                            .replace("\"", "&quot;").replace("\n", "&#10;"))
                    .append('"');
        }
        return sb.append("/>").toString();
    }
}
