/*
 * Stands in for the home gateway device (the box on the LAN that the app finds, logs in to and
 * sends its XML and PLC requests to, and that commands the PLC devices of the house). A plain
 * stand-in for runs and tests on this machine; it listens on 127.0.0.1 only.
 * Parts: this class (settings, UDP discovery/login, TCP ASP sessions, reports, password reset,
 * Wi-Fi set-up), GatewayXml (XML operations, service port 9), GatewayPlc (PLC, ports 17/18/19),
 * Home (state, from stubs/gateway/home.json).
 *
 * Start: mvn -q compile exec:java -Dexec.mainClass=com.bradenia.gatewaystub.GatewayStub
 *   (settings as -D system properties, e.g. -Dgateway.password=654321; stop with Ctrl-C)
 * Test API: GatewayStub gw = GatewayStub.start(properties); ... gw.stop();
 *   gw.home(): the live state (table("roomInfo"/"device"/"vdevice"/"timing"/...), modelInfos(),
 *   plc(aid) and parts(aid) of the PLC devices); gw.gid(), gw.password(), gw.wifiSettings();
 *   gw.alarm(aid, true) sets a body-infrared or smoke detector in alarm and reports it to the app;
 *   gw.pressFunctionKey() presses the gateway's key during a password reset.
 * Settings (Properties; defaults in brackets):
 *   gateway.gid [1001]            gateway id answered to discovery; also the login user name
 *   gateway.password [123456]     login password until the app changes it or it is reset
 *   gateway.discovery.port [7001] UDP discovery and login
 *   gateway.asp.port [8999]       TCP ASP (XML on service port 9, PLC on 17/18/19); the app
 *                                 always connects to 8999
 *   gateway.reset.port [8056]     UDP password reset
 *   gateway.reset.keyDelay [1000] ms until the gateway's key presses itself after a reset
 *                                 request (negative: only pressFunctionKey())
 *   gateway.wifi.port [8055]      UDP Wi-Fi set-up (0 = off); the app binds 8055 itself, so on
 *                                 one host the app's set-up is pointed at another port
 *   gateway.data [stubs/gateway/home.json]         rooms, devices, vdevices, scenarios...
 *   gateway.key [stubs/gateway/server_private.key] private half of res/raw/server_pkey (PKCS8)
 * The app reaches it through its settings: ihome.discovery.host/port (StunClient),
 * ihome.reset.host/port (ResetPswFragment), ihome.apgateway.host/port (SetGateWayWifiFragment),
 * each host set to 127.0.0.1.
 * A "reboot" command (op 103) is answered, then the connections drop.
 */
package com.bradenia.gatewaystub;

import com.bradenia.android.ihome.channel.stun.AttrBytes;
import com.bradenia.android.ihome.channel.stun.AttrErrorCode;
import com.bradenia.android.ihome.channel.stun.AttrXorAddress;
import com.bradenia.android.ihome.channel.stun.Attribute;
import com.bradenia.android.ihome.channel.stun.Message;
import com.bradenia.android.ihome.channel.stun.PrimitiveCasting;
import com.bradenia.android.ihome.channel.stun.StunClient;
import com.bradenia.android.ihome.channel.stun.crypto.Asymmetric;
import com.bradenia.ihome.protocol.asp.Packet;
import com.bradenia.ihome.protocol.asp.Packets;
import com.bradenia.ihome.protocol.asp.codec.AspDecoder;
import com.bradenia.ihome.protocol.asp.codec.AspEncoder;
import com.bradenia.ihome.protocol.gateway.plc.PlcMessage;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class GatewayStub {

    private final Properties settings;
    private final int gid;
    private final InetAddress host;
    private final Home home;
    private final GatewayXml xml;
    private final GatewayPlc plc;
    private final PrivateKey serverKey;
    private final KeyPair gatewayKeys;
    /** Blowfish keys granted by each client address during login. */
    private final Map<SocketAddress, Key> sharedKeys = new ConcurrentHashMap<>();
    private final List<Socket> sessions = new CopyOnWriteArrayList<>();
    private final List<Thread> threads = new ArrayList<>();
    private DatagramSocket loginSocket;
    private ServerSocket aspSocket;
    private DatagramSocket resetSocket;
    private DatagramSocket wifiSocket;
    private volatile boolean running = true;
    private volatile SocketAddress resetRequester;
    private final Map<String, String> wifi = new LinkedHashMap<>();

    private GatewayStub(Properties settings) throws Exception {
        this.settings = settings;
        gid = Integer.parseInt(setting("gateway.gid", "1001"));
        host = InetAddress.getByName("127.0.0.1");
        home = Home.load(setting("gateway.data", "stubs/gateway/home.json"), gid,
                setting("gateway.password", "123456"));
        xml = new GatewayXml(home, this);
        plc = new GatewayPlc(home, this);
        byte[] der = Files.readAllBytes(Paths.get(setting("gateway.key", "stubs/gateway/server_private.key")));
        serverKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        gatewayKeys = generator.generateKeyPair();
    }

    private String setting(String name, String def) {
        return settings.getProperty(name, def);
    }

    private int port(String name, int def) {
        return Integer.parseInt(setting(name, String.valueOf(def)));
    }

    /** Starts every listener; the returned gateway answers until stop(). */
    public static GatewayStub start(Properties settings) throws Exception {
        GatewayStub gw = new GatewayStub(settings);
        try {
            gw.loginSocket = new DatagramSocket(new InetSocketAddress(gw.host, gw.port("gateway.discovery.port", StunClient.STUN_BROADCAST_PORT)));
            gw.aspSocket = new ServerSocket();
            gw.aspSocket.setReuseAddress(true);
            gw.aspSocket.bind(new InetSocketAddress(gw.host, gw.port("gateway.asp.port", 8999)));
            gw.resetSocket = new DatagramSocket(new InetSocketAddress(gw.host, gw.port("gateway.reset.port", 8056)));
            int wifiPort = gw.port("gateway.wifi.port", 8055);
            if (wifiPort != 0) {
                gw.wifiSocket = new DatagramSocket(new InetSocketAddress(gw.host, wifiPort));
            }
        } catch (IOException e) {
            // a port in use: free the ones already taken
            gw.stop();
            throw e;
        }
        if (gw.wifiSocket != null) {
            gw.thread("gateway-wifi", gw::serveWifi);
        }
        gw.thread("gateway-login", gw::serveLogin);
        gw.thread("gateway-asp", gw::serveAsp);
        gw.thread("gateway-reset", gw::serveReset);
        return gw;
    }

    public static void main(String[] args) throws Exception {
        Properties props = new Properties();
        props.putAll(System.getProperties());
        GatewayStub gw = start(props);
        System.out.println("gateway " + gw.gid + " listening on " + gw.host.getHostAddress());
        Runtime.getRuntime().addShutdownHook(new Thread(gw::stop));
        for (Thread t : gw.threads) {
            t.join();
        }
    }

    public void stop() {
        running = false;
        close(loginSocket);
        close(resetSocket);
        close(wifiSocket);
        close(aspSocket);
        for (Socket s : sessions) {
            close(s);
        }
        for (Thread t : threads) {
            try {
                t.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public Home home() {
        return home;
    }

    public int gid() {
        return gid;
    }

    public String password() {
        return home.password(String.valueOf(gid));
    }

    public Map<String, String> wifiSettings() {
        return wifi;
    }

    /** Sets the alarm state of a body-infrared or smoke device and reports it to the app. */
    public void alarm(long aid, boolean on) {
        byte[] frame;
        synchronized (home) {
            frame = plc.alarm((int) aid, on);
        }
        if (frame != null && on) {
            report(frame, (int) aid);
        }
    }

    /** A reboot: the connections drop once the answer is out. */
    void rebootSoon() {
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
            for (Socket s : sessions) {
                close(s);
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** Sends an unsolicited PLC report (app port 0, service port 18, DATA + AID) to every session. */
    void report(byte[] plcFrame, int aid) {
        Packet packet = Packets.newUpLinkPacket((short) 0, (short) PlcMessage.SERVICE_APP_PORT, (byte) 0, plcFrame, aid);
        for (Socket s : sessions) {
            write(s, packet);
        }
    }

    private void thread(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        threads.add(t);
        t.start();
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // closing anyway
            }
        }
    }

    // ---------------------------------------------------------------- discovery and login, UDP

    private void serveLogin() {
        byte[] buf = new byte[2048];
        while (running) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                loginSocket.receive(p);
                byte[] reply = answerStun(Arrays.copyOf(p.getData(), p.getLength()), p.getSocketAddress());
                if (reply != null) {
                    loginSocket.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
                }
            } catch (Exception e) {
                if (running) {
                    e.printStackTrace();
                }
            }
        }
    }

    private byte[] answerStun(byte[] data, SocketAddress from) throws Exception {
        Message req = Message.parse(data, 0);
        if (req == null || req.getMessageClass() != 0 || req.getPayload() == null) {
            return null;
        }
        List<Attribute> attrs = req.getPayload();
        Attribute last = attrs.get(attrs.size() - 1);
        if (last.type != 64 || !Arrays.equals((byte[]) last.getValue(), sha1(data, 0, data.length - last.length))) {
            return null;
        }
        byte[] tid = req.getTransactionID();
        ArrayList<Attribute> out = new ArrayList<>();
        if (req.getMessageMethod() == 4) {
            // Discovery broadcast [MAC] or unicast probe [GID, MAC]: a probe for another gid is not ours.
            Attribute first = attrs.get(0);
            if (first.type == 48 && PrimitiveCasting.int_4Bytes((byte[]) first.getValue()) != gid) {
                return null;
            }
            out.add(new AttrBytes(48, PrimitiveCasting.int_4Bytes(gid)));
            out.add(new AttrXorAddress(33, new InetSocketAddress(host, port("gateway.asp.port", 8999))));
            return withDigest(new Message(4, 1, tid, out));
        }
        if (req.getMessageMethod() != 8) {
            return null;
        }
        Attribute first = attrs.get(0);
        switch (first.type) {
            case 112: {
                // Authentication: our RSA public key, signed with the server's private key.
                byte[] pub = gatewayKeys.getPublic().getEncoded();
                byte[] value = new byte[AttrBytes.PUBLIC_KEY_CERTIFICATE_VALUE_LENGTH];
                System.arraycopy(pub, 0, value, 4, pub.length);
                byte[] sign = Asymmetric.encrypt(sha1(pub, 0, pub.length), serverKey);
                System.arraycopy(sign, 0, value, 4 + pub.length, sign.length);
                out.add(new AttrBytes(112, value));
                return withDigest(new Message(8, 1, tid, out));
            }
            case 118: {
                byte[] ct = (byte[]) first.getValue();
                byte[] key = Asymmetric.decrypt(ct, 0, ct.length, gatewayKeys.getPrivate());
                sharedKeys.put(from, new SecretKeySpec(key, "Blowfish"));
                return withDigest(new Message(8, 1, tid, out));
            }
            case 6: {
                Key key = sharedKeys.get(from);
                if (key == null || attrs.size() < 3) {
                    out.add(new AttrErrorCode(StunClient.BAD_FORMAT));
                    return withDigest(new Message(8, 2, tid, out));
                }
                String user = new String(blowfish(key, (byte[]) first.getValue()));
                String pwd = new String(blowfish(key, (byte[]) attrs.get(1).getValue()));
                if (!pwd.equals(home.password(user))) {
                    out.add(new AttrErrorCode(StunClient.PASSWORD_INVALID));
                    return withDigest(new Message(8, 2, tid, out));
                }
                return withDigest(new Message(8, 1, tid, out));
            }
            default:
                return null;
        }
    }

    /** The message bytes with the SHA-1 digest attribute appended (own digest, not the app's shared one). */
    private static byte[] withDigest(Message m) throws Exception {
        byte[] body = m.getBytes();
        byte[] all = Arrays.copyOf(body, body.length + 24);
        PrimitiveCasting.int_2Bytes(all, 2, body.length - 20 + 24);
        byte[] digest = sha1(all, 0, body.length);
        PrimitiveCasting.int_2Bytes(all, body.length, 64);
        PrimitiveCasting.int_2Bytes(all, body.length + 2, 20);
        System.arraycopy(digest, 0, all, body.length + 4, 20);
        return all;
    }

    private static byte[] sha1(byte[] data, int off, int len) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        md.update(data, off, len);
        return md.digest();
    }

    private static byte[] blowfish(Key key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("Blowfish");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    // ---------------------------------------------------------------- ASP over TCP

    private void serveAsp() {
        while (running) {
            try {
                Socket s = aspSocket.accept();
                sessions.add(s);
                Thread t = new Thread(() -> serveSession(s), "gateway-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void serveSession(Socket s) {
        AspDecoder decoder = new AspDecoder();
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (running) {
                // version (2) and total length (4), then the rest of the packet
                byte[] head = new byte[6];
                in.readFully(head);
                int len = ByteBuffer.wrap(head, 2, 4).getInt();
                byte[] all = Arrays.copyOf(head, len);
                in.readFully(all, 6, len - 6);
                Packet req = decoder.decode(ByteBuffer.wrap(all));
                if (req == null) {
                    continue;
                }
                Packet reply = null;
                try {
                    reply = answer(req);
                } catch (Exception e) {
                    // a request the gateway cannot read gets no answer; the session goes on
                    e.printStackTrace();
                }
                if (reply != null) {
                    write(s, reply);
                }
            }
        } catch (Exception e) {
            if (running && !(e instanceof java.io.EOFException) && !s.isClosed()) {
                e.printStackTrace();
            }
        } finally {
            sessions.remove(s);
            close(s);
        }
    }

    private Packet answer(Packet req) throws Exception {
        short appPort = req.getHeader().getAppPort();
        short service = req.getHeader().getServicePort();
        com.bradenia.ihome.protocol.asp.Attribute attr = req.getAttrList().isEmpty() ? null : req.getAttrList().get(0);
        if (!(attr instanceof com.bradenia.ihome.protocol.asp.Attribute.DataAttribute)) {
            return Packets.newErrorPacket(appPort, service, (byte) 0);
        }
        com.bradenia.ihome.protocol.asp.Attribute.DataAttribute data = (com.bradenia.ihome.protocol.asp.Attribute.DataAttribute) attr;
        byte[] body = Arrays.copyOfRange(data.getValue(), data.getDataIndex(), data.getDataIndex() + data.getDataLen());
        byte[] out;
        synchronized (home) {
            if (service == XmlMessage.SERVICE_PROT) {
                out = xml.answer(body);
            } else if (service == PlcMessage.SERVICE_TRANSMISS || service == PlcMessage.SERVICE_APP_PORT || service == PlcMessage.SERVICE_NETWORK_PORT) {
                out = plc.answer(service, body);
            } else {
                return Packets.newErrorPacket(appPort, service, (byte) 0);
            }
        }
        return out == null ? null : Packets.newNormalPacket(appPort, service, (byte) 0, out);
    }

    private static void write(Socket s, Packet p) {
        try {
            ByteBuffer buf = new AspEncoder().encode(p);
            OutputStream out = s.getOutputStream();
            synchronized (s) {
                // one write per packet: the app's decoder needs the header in one piece
                out.write(buf.array(), 0, buf.position());
                out.flush();
            }
        } catch (Exception e) {
            close(s);
        }
    }

    // ---------------------------------------------------------------- password reset, UDP 8056

    private void serveReset() {
        byte[] buf = new byte[1024];
        String start = gid + ":start_reset_gateway_key";
        while (running) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                resetSocket.receive(p);
                String msg = new String(p.getData(), 0, p.getLength());
                if (!start.equals(msg)) {
                    continue;
                }
                resetRequester = p.getSocketAddress();
                send(resetSocket, gid + ":ready_to_reset", resetRequester);
                long delay = Long.parseLong(setting("gateway.reset.keyDelay", "1000"));
                if (delay >= 0) {
                    Thread t = new Thread(() -> {
                        try {
                            Thread.sleep(delay);
                            pressFunctionKey();
                        } catch (Exception e) {
                            // reset abandoned
                        }
                    });
                    t.setDaemon(true);
                    t.start();
                }
            } catch (Exception e) {
                if (running) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** The gateway's function key: during a reset, restores the password 123456 and tells the app. */
    public void pressFunctionKey() throws IOException {
        SocketAddress to = resetRequester;
        if (to != null) {
            resetRequester = null;
            home.setPassword(String.valueOf(gid), "123456");
            send(resetSocket, gid + ":reset_key_success", to);
        }
    }

    private static void send(DatagramSocket socket, String msg, SocketAddress to) throws IOException {
        byte[] b = msg.getBytes();
        socket.send(new DatagramPacket(b, b.length, to));
    }

    // ---------------------------------------------------------------- Wi-Fi set-up, UDP 8055

    private void serveWifi() {
        byte[] buf = new byte[1024];
        while (running) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                wifiSocket.receive(p);
                byte[] f = new byte[p.getLength()];
                for (int i = 0; i < f.length; i++) {
                    f[i] = (byte) (p.getData()[i] ^ 0x55);
                }
                byte sum = 0;
                for (int i = 0; i < f.length - 1; i++) {
                    sum += f[i];
                }
                boolean ok = f.length >= 6 && "ESTX".equals(new String(f, 0, 4)) && sum == f[f.length - 1]
                        && keepWifi(f);
                byte[] r = {'E', 'S', 'R', 'X', (byte) (ok ? 0x03 : 0x04), 0};
                for (int i = 0; i < 5; i++) {
                    r[5] += r[i];
                }
                for (int i = 0; i < r.length; i++) {
                    r[i] ^= 0x55;
                }
                wifiSocket.send(new DatagramPacket(r, r.length, p.getSocketAddress()));
            } catch (Exception e) {
                if (running) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** Command 0x01 Wi-Fi name and password, 0x11 wired DHCP, 0x12 wired with fixed addresses. */
    private boolean keepWifi(byte[] f) {
        switch (f[4]) {
            case 0x01: {
                int n = f[5] & 0xFF, w = f[6] & 0xFF;
                if (f.length != 8 + n + w) {
                    return false;
                }
                wifi.clear();
                wifi.put("mode", "wifi");
                wifi.put("ssid", new String(f, 7, n));
                wifi.put("password", new String(f, 7 + n, w));
                return true;
            }
            case 0x11:
                wifi.clear();
                wifi.put("mode", "dhcp");
                return true;
            case 0x12: {
                if (f.length != 26) {
                    return false;
                }
                wifi.clear();
                wifi.put("mode", "static");
                String[] names = {"ip", "mask", "gateway", "dns1", "dns2"};
                for (int i = 0; i < names.length; i++) {
                    int o = 5 + 4 * i;
                    wifi.put(names[i], (f[o] & 0xFF) + "." + (f[o + 1] & 0xFF) + "." + (f[o + 2] & 0xFF) + "." + (f[o + 3] & 0xFF));
                }
                return true;
            }
            default:
                return false;
        }
    }
}
