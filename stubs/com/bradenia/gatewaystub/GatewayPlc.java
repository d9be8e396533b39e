/*
 * Part of the stand-in for the home gateway device (see GatewayStub): the PLC side, ASP service
 * ports 17/18 (application frames) and 19 (network frames), and the alarm reports (logged as
 * events with the power-line 7E packet as frame, see packet7E).
 * Frame: transaction id (2), flag (1; 0xFF = error + 4-byte code), aid (4), then the PLC payload
 * (0x02 query / 0x07 set, sections DID(2) length(1) body).
 * - A set to a device is kept per DID as the device's state and echoed back; a water heater
 *   command (0x80C0) changes the status it reads (on/off, temperature), a gesture setting (0x12FC)
 *   the gesture state as it is read, and a write of key bindings (0x10FB, 0x20FB) only the keys it
 *   names. A part is selected by the body's first byte, an LCD lamp's (0x24FC) by its second.
 * - A query is answered from that state: the body last written, or the device's starting value
 *   from the data file (a query whose body starts with a selector, e.g. a breaker number, reads
 *   that part's value when one is kept); a DID the device has no value for answers an
 *   "inexistent" error section. A frozen-energy read (months 0x0094, days 0x009A, hours 0x009E)
 *   names how many readings it wants and gets that many of the latest kept 4-byte readings.
 * - A frame to aid -1 (a scenario) carries group-addressed sections, decoded with the project's
 *   PlcRequestDecoder; each section (re-encoded with PlcEncoder) is applied to the devices whose
 *   short id is listed. Broadcasts are not acknowledged by devices: the reply is error 0x0105.
 * - A device the house does not have answers error 0x0113.
 * - An infrared self-learning request (DID 0x0109, the key number) is echoed; shortly after, the
 *   device reports the key learned (0x0109: the number, then 0x55) like an alarm report. A
 *   type-match learning request (0x0309) likewise gets the code that the house's remote of the
 *   kind its number (little-endian) asks for sends (the device's "remote" + number in the data
 *   file, hex: remote0100 the TV panel's, remote0111 the air conditioner panel's): 0x0309 with
 *   the number, 0x55, code length, code.
 * A device type read (DID 0x0100) marks the device joined (join=true).
 * Network port: sync info (DID 6) is answered 06 00 and clears the device's sync flag; networking
 * (DID 1) and callover (2) start the gateway's own procedure and get no reply; a scan (4) ends at once.
 */
package com.bradenia.gatewaystub;

import com.bradenia.ihome.protocol.gateway.plc.PlcErrorMessage;
import com.bradenia.ihome.protocol.gateway.plc.PlcMessage;
import com.bradenia.ihome.protocol.plc.codec.PlcEncoder;
import com.bradenia.ihome.protocol.plc.codec.PlcRequestDecoder;
import com.bradenia.ihome.protocol.plc.payload.Payload;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class GatewayPlc {

    /** Body-infrared detector and smoke detector categories (upper 48 bits of the device type). */
    static final long BODY_INFRARED = 0xffff16000000L;
    static final long SMOKE = 0xffff0a000000L;
    private static final short SENSOR_DID = 0x01D0;
    private static final short SWITCH_DID = 0x12C0;
    private static final short LEARN_DID = 0x0109;
    private static final short MATCH_DID = 0x0309;
    private static final short HEATER_DID = (short) 0x80C0;
    private static final short GESTURE_DID = 0x12FC;
    private static final short LAMP_DID = 0x24FC;
    private static final List<Short> KEYS_DIDS = Arrays.asList((short) 0x10FB, (short) 0x20FB);
    private static final List<Short> FREEZE_DIDS = Arrays.asList((short) 0x0094, (short) 0x009A, (short) 0x009E);

    private final Home home;
    private final GatewayStub gateway;
    private final Random random = new Random();

    GatewayPlc(Home home, GatewayStub gateway) {
        this.home = home;
        this.gateway = gateway;
    }

    /** The reply to one frame, or null when the protocol gives none. */
    byte[] answer(int service, byte[] frame) throws Exception {
        ByteBuffer in = ByteBuffer.wrap(frame);
        short trans = in.getShort();
        byte flag = in.get();
        int aid = in.getInt();
        if (service == PlcMessage.SERVICE_NETWORK_PORT) {
            return network(trans, flag, aid, in);
        }
        if (aid == -1) {
            group(in);
            return error(trans, PlcErrorMessage.PLC_TIMEOUT);
        }
        if (home.type(aid) == null) {
            return error(trans, PlcErrorMessage.DEVICE_INEXIST);
        }
        byte cmd = in.get();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(frame, 0, 8);
        while (in.remaining() >= 3) {
            short did = in.getShort();
            int len = in.get();
            byte[] body = new byte[Math.max(len, 0)];
            in.get(body);
            if (cmd == 0x07) {
                set(aid, did, body);
                section(out, did, body);
                if (did == LEARN_DID && len == 2) {
                    learned(aid, report(aid, new byte[]{0x02, 0x01, 0x09, 0x03, body[0], body[1], 0x55}));
                } else if (did == MATCH_DID && len == 2) {
                    byte[] code = Home.hex(home.device(aid).get(String.format("remote%02X%02X", body[1], body[0])));
                    ByteBuffer b = ByteBuffer.allocate(8 + code.length).put(new byte[]{0x02, 0x03, 0x09, (byte) (4 + code.length),
                            body[0], body[1], 0x55, (byte) code.length}).put(code);
                    learned(aid, report(aid, b.array()));
                }
            } else {
                byte[] value = read(aid, did, body);
                if (value == null && body.length > 0 && body[0] == 0) {
                    // selector 0: every part kept on its own answers (all breakers)
                    for (Map.Entry<String, byte[]> part : home.parts(aid).entrySet()) {
                        if (part.getKey().startsWith(String.format("%04X/", did & 0xFFFF))) {
                            section(out, did, part.getValue());
                            value = part.getValue();
                        }
                    }
                } else if (value != null) {
                    section(out, did, value);
                }
                if (value == null) {
                    // error section: negative length byte, code 0x0400 (inexistent)
                    out.write(did >> 8);
                    out.write(did);
                    out.write(0x81);
                    out.write(0x04);
                    out.write(0x00);
                }
            }
        }
        return out.toByteArray();
    }

    private static void section(ByteArrayOutputStream out, short did, byte[] body) {
        out.write(did >> 8);
        out.write(did);
        out.write(body.length);
        out.write(body, 0, body.length);
    }

    private static String part(short did, byte selector) {
        return String.format("%04X/%02X", did & 0xFFFF, selector);
    }

    /** The body's byte that selects a part: the first, for the LCD's lamps (after a zero byte) the second. */
    private static int selector(short did) {
        return did == LAMP_DID ? 1 : 0;
    }

    /** What a query reads: the state (of the selected part, when the query names one), the device type, or nothing. */
    private byte[] read(int aid, short did, byte[] query) {
        byte[] value = query.length > selector(did) ? home.parts(aid).get(part(did, query[selector(did)])) : null;
        if (value == null) {
            value = home.plc(aid).get(did);
        }
        if (value != null && query.length == 1 && FREEZE_DIDS.contains(did)) {
            int n = Math.min(query[0] & 0xFF, value.length / 4);
            value = Arrays.copyOfRange(value, value.length - 4 * n, value.length);
        }
        if (value == null && did == 0x0100) {
            // the device tells its type, which the gateway keeps in its record
            value = Home.hex(home.type(aid));
            Map<String, String> record = home.device(aid);
            if (record != null) {
                record.put("type", home.type(aid));
                record.put("join", "true");
            }
        }
        return value;
    }

    /**
     * Keeps a written body; the switch DID writes channel bits (bit 7 = on) into the channel state;
     * a water heater command changes its status (see heater), a gesture setting the gesture state
     * as it is read (see gesture), and a write of key bindings the keys it names.
     */
    private void set(int aid, short did, byte[] body) {
        Map<Short, byte[]> state = home.plc(aid);
        byte[] old = state.get(did);
        if (did == SWITCH_DID && body.length == 1) {
            int channels = old == null ? 0 : old[0];
            int bits = body[0] & 0x3F;
            channels = (body[0] & 0x80) != 0 ? channels | bits : channels & ~bits;
            state.put(did, new byte[]{(byte) channels});
        } else if (did == HEATER_DID && old != null && old.length == 21) {
            state.put(did, heater(old.clone(), body));
        } else if (did == GESTURE_DID && old != null) {
            state.put(did, gesture(old.clone(), body));
        } else if (KEYS_DIDS.contains(did) && old != null) {
            // keys of 6 bytes each (key number, aid, runway or channel bits): the written keys replace theirs
            byte[] keys = old.clone();
            for (int i = 0; i + 6 <= body.length; i += 6) {
                for (int k = 0; k + 6 <= keys.length; k += 6) {
                    if (keys[k] == body[i]) {
                        System.arraycopy(body, i, keys, k, 6);
                    }
                }
            }
            state.put(did, keys);
        } else if (body.length > selector(did) + 1 && home.parts(aid).containsKey(part(did, body[selector(did)]))) {
            // a part kept on its own (a breaker...) is written by a body that starts with its selector
            home.parts(aid).put(part(did, body[selector(did)]), body);
        } else {
            state.put(did, body);
        }
    }

    /**
     * The water heater's status (21 bytes: temperature at 13, state word at 18-19 with bit 5 = on)
     * after a command (command word at 11): 4 opens, 5 closes (13 bytes), 1 and 2 set the
     * temperature (15 bytes, the temperature at 12-13).
     */
    private static byte[] heater(byte[] status, byte[] cmd) {
        if (cmd.length == 13 && (cmd[11] == 4 || cmd[11] == 5)) {
            status[19] = (byte) (cmd[11] == 4 ? status[19] | 0x20 : status[19] & ~0x20);
        } else if (cmd.length == 15 && (cmd[11] == 1 || cmd[11] == 2)) {
            status[13] = cmd[13];
        }
        return status;
    }

    /**
     * The gesture state as a query reads it (flags: 2 left to right on, 1 right to left on; then
     * the two functions) after a setting: count, then per gesture its byte (bit 0 = which, bit 7 =
     * on) and its function.
     */
    private static byte[] gesture(byte[] state, byte[] set) {
        for (int i = 1; i + 1 < set.length; i += 2) {
            int which = set[i] & 1;
            int flag = which == 1 ? 1 : 2;
            state[0] = (byte) ((set[i] & 0x80) != 0 ? state[0] | flag : state[0] & ~flag);
            state[1 + which] = set[i + 1];
        }
        return state;
    }

    /** Applies each group-addressed section to the devices with a listed short id. */
    private void group(ByteBuffer in) throws Exception {
        Payload payload = new PlcRequestDecoder().decode(in, true);
        for (Section s : payload.getSections()) {
            Section.GroupSection g = (Section.GroupSection) s;
            Payload one = new Payload();
            one.setQuery(false);
            one.setSections(Collections.singletonList(g.getSection()));
            ByteBuffer b = new PlcEncoder().encode(one);
            b.flip();
            b.get();
            short did = b.getShort();
            byte[] body = new byte[b.get()];
            b.get(body);
            for (Map<String, String> d : home.table("device").values()) {
                String sid = d.get("sid");
                if (sid != null && g.getSsids().contains(Short.valueOf(sid))) {
                    set(Integer.parseInt(d.get("aid")), did, body);
                }
            }
        }
    }

    private byte[] network(short trans, byte flag, int aid, ByteBuffer in) {
        int did = in.get();
        ByteBuffer out = ByteBuffer.allocate(9);
        out.putShort(trans).put(flag).putInt(aid);
        switch (did) {
            case 6: {
                Map<String, String> d = home.device(aid);
                if (d == null) {
                    return error(trans, PlcErrorMessage.DEVICE_INEXIST);
                }
                d.put("sync", "0");
                return out.put((byte) 6).put((byte) 0).array();
            }
            case 4:
                return out.put((byte) 4).put((byte) 0).array();
            case 5:
                return out.put((byte) 5).put((byte) 0).array();
            default:
                return null;
        }
    }

    private static byte[] error(short trans, int code) {
        return ByteBuffer.allocate(7).putShort(trans).put((byte) 0xFF).putInt(code).array();
    }

    /**
     * Sets a detector's alarm state (sensor data DID 0x01D0: motion 09 or smoke 06, then 1 or 0),
     * logs the event, and returns the report frame; null for a device that is no detector.
     */
    byte[] alarm(int aid, boolean on) {
        String type = home.type(aid);
        if (type == null) {
            return null;
        }
        long category = Long.parseLong(type.substring(0, 12), 16);
        byte sensor = category == BODY_INFRARED ? (byte) 0x09 : category == SMOKE ? (byte) 0x06 : 0;
        if (sensor == 0) {
            return null;
        }
        byte[] body = {sensor, (byte) (on ? 1 : 0)};
        home.plc(aid).put(SENSOR_DID, body);
        byte[] payload = {0x02, 0x01, (byte) 0xD0, 0x02, body[0], body[1]};
        if (on) {
            Map<String, String> event = new LinkedHashMap<>();
            event.put("aid", String.valueOf(aid));
            event.put("time", new SimpleDateFormat("yyMMddHHmmss").format(new Date()));
            event.put("frame", Base64.getEncoder().encodeToString(packet7E(aid, payload)));
            home.put("event", event);
        }
        return report(aid, payload);
    }

    /**
     * The event's frame as the gateway logs it from the power line: 0x7E, length of what follows
     * (1), control (1, 0 = report), source aid (4), destination aid (4, 0 = gateway), the PLC
     * payload, then a checksum (low byte of the sum of the bytes after 0x7E).
     */
    private static byte[] packet7E(int aid, byte[] payload) {
        ByteBuffer b = ByteBuffer.allocate(12 + payload.length).put((byte) 0x7E).put((byte) (payload.length + 10))
                .put((byte) 0).putInt(aid).putInt(0).put(payload);
        int sum = 0;
        for (int i = 1; i < b.position(); i++) {
            sum += b.get(i);
        }
        return b.put((byte) sum).array();
    }

    private byte[] report(int aid, byte[] payload) {
        return ByteBuffer.allocate(7 + payload.length).putShort((short) random.nextInt(0x10000)).put((byte) 0)
                .putInt(aid).put(payload).array();
    }

    /** The key is learned (pressed on the remote) once the echo is out; the report follows. */
    private void learned(int aid, byte[] report) {
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
            gateway.report(report, aid);
        });
        t.setDaemon(true);
        t.start();
    }
}
