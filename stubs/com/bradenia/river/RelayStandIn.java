/*
 * Stand-in for the maker's relay servers (router and bridge, reached by RelaySession when the
 * LAN path fails). Both listen on 127.0.0.1 only.
 * Router: answers a mobile's request (see RouterClient) with this bridge's address, a fresh token
 * for the gateway id asked for, and the router list (itself).
 * Bridge: a mobile logs in with gid, token, username and password (see BridgeClient). The bridge
 * checks the token, then logs in to the gateway with the project's own STUN exchange (discovery
 * address from the ihome.discovery.* settings) using that username and password: success gives
 * SUCCESS and a TCP connection to the gateway's port 8999; error 1074 gives AUTHFAIL; no answer or
 * 1121 gives OFFLINE. Relay messages (service 1) from the mobile go to the gateway as their ASP
 * bytes; each ASP packet of the gateway goes back as a relay message; the gateway closing gives
 * PEER_OFFLINE.
 * It logs in with the app's own StunClient, which needs the Android runtime, so it runs inside
 * the app's (Robolectric) process: new RelayStandIn(serverPublicKey).start(routerPort, bridgePort)
 * (0: any free port), then the setting ihome.router.list (or the app's router file,
 * RelaySession.saveRouterFile) names getRouterAddress().
 */
package com.bradenia.river;

import com.bradenia.android.ihome.channel.stun.StunClient;
import com.bradenia.android.ihome.channel.stun.crypto.Symmetric;
import com.bradenia.portal.ipc.api.LoginResultFromBridge;
import com.bradenia.river.portal.bridge.ipc.api.BridgeClient;
import com.bradenia.river.portal.bridge.ipc.service.relay.RelayCodec;
import com.bradenia.river.portal.bridge.ipc.service.relay.RelayMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.PublicKey;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class RelayStandIn {

    private static final int GATEWAY_TCP_PORT = 8999;

    private final PublicKey serverPKey;
    private final Map<String, Long> tokens = new ConcurrentHashMap<String, Long>();
    private ServerSocket router;
    private ServerSocket bridge;

    public RelayStandIn(PublicKey serverPKey) {
        this.serverPKey = serverPKey;
    }

    public void start(int routerPort, int bridgePort) throws IOException {
        InetAddress lo = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
        router = new ServerSocket(routerPort, 50, lo);
        bridge = new ServerSocket(bridgePort, 50, lo);
        accept(router, true);
        accept(bridge, false);
    }

    public InetSocketAddress getRouterAddress() {
        return (InetSocketAddress) router.getLocalSocketAddress();
    }

    public InetSocketAddress getBridgeAddress() {
        return (InetSocketAddress) bridge.getLocalSocketAddress();
    }

    public void stop() throws IOException {
        router.close();
        bridge.close();
    }

    private void accept(final ServerSocket server, final boolean isRouter) {
        daemon(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket s = server.accept();
                        daemon(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (isRouter) {
                                        route(s);
                                    } else {
                                        new MobileLink(s).run();
                                    }
                                } catch (Exception e) {
                                    // the mobile went away
                                } finally {
                                    close(s);
                                }
                            }
                        });
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            }
        });
    }

    private void route(Socket s) throws IOException {
        DataInputStream in = new DataInputStream(s.getInputStream());
        long gid = in.readLong();
        in.readUTF(); // imei
        in.readUTF(); // mobile type
        in.readUTF(); // tel number
        String token = UUID.randomUUID().toString();
        tokens.put(token, gid);
        DataOutputStream out = new DataOutputStream(s.getOutputStream());
        out.writeBoolean(true);
        out.writeUTF(hostPort(getBridgeAddress()));
        out.writeUTF(token);
        out.writeUTF(hostPort(getRouterAddress()));
        out.flush();
    }

    private static String hostPort(InetSocketAddress a) {
        return a.getAddress().getHostAddress() + ":" + a.getPort();
    }

    /** One mobile's connection to the bridge and, once logged in, to its gateway. */
    private class MobileLink {
        private final Socket mobile;
        private final DataOutputStream out;
        private Socket gateway;

        MobileLink(Socket mobile) throws IOException {
            this.mobile = mobile;
            this.out = new DataOutputStream(mobile.getOutputStream());
        }

        void run() throws Exception {
            DataInputStream in = new DataInputStream(mobile.getInputStream());
            try {
                while (true) {
                    int type = in.readByte();
                    if (type == BridgeClient.LOGIN) {
                        login(in.readLong(), in.readUTF(), in.readUTF(), in.readUTF());
                    } else if (type == BridgeClient.SERVICE) {
                        int serviceId = in.readInt();
                        byte[] pack = new byte[in.readInt()];
                        in.readFully(pack);
                        if (serviceId == 1 && gateway != null) {
                            RelayMessage rm = (RelayMessage) RelayCodec.decode(ByteBuffer.wrap(pack));
                            if (Long.valueOf(rm.getGid()).equals(tokens.get(rm.getToken()))) {
                                ByteBuffer data = rm.getData();
                                gateway.getOutputStream().write(data.array(),
                                        data.arrayOffset() + data.position(), data.remaining());
                            }
                        }
                    } else {
                        throw new IOException("unknown frame " + type);
                    }
                }
            } finally {
                if (gateway != null) {
                    close(gateway);
                }
            }
        }

        private void login(final long gid, final String token, String user, String pwd) throws Exception {
            LoginResultFromBridge result;
            if (!Long.valueOf(gid).equals(tokens.get(token))) {
                result = LoginResultFromBridge.TOKEN_INVALID;
            } else {
                DatagramSocket udp = new DatagramSocket(0, InetAddress.getLoopbackAddress());
                try {
                    StunClient.StunConnection connection = new StunClient.StunConnection(
                            Symmetric.generateKey(), (int) gid, user, pwd);
                    int code = new StunClient(udp, serverPKey, connection).connectBroadcast(
                            new StunClient.Callback() {
                                @Override
                                public void onProgress(int progress) {
                                }
                            });
                    if (code == StunClient.SUCCESS) {
                        gateway = new Socket(connection.getGatewaySocketAddress().getAddress(), GATEWAY_TCP_PORT);
                        pump(gid, token, gateway);
                        result = LoginResultFromBridge.SUCCESS;
                    } else if (code == StunClient.PASSWORD_INVALID) {
                        result = LoginResultFromBridge.AUTHFAIL;
                    } else {
                        result = LoginResultFromBridge.OFFLINE;
                    }
                } finally {
                    udp.close();
                }
            }
            synchronized (out) {
                out.writeByte(BridgeClient.LOGIN_RESULT);
                out.writeUTF(result.name());
                out.flush();
            }
        }

        /** Gateway to mobile: each ASP packet (u16 version, u32 total length, ...) as a relay message. */
        private void pump(final long gid, final String token, final Socket gw) {
            daemon(new Runnable() {
                @Override
                public void run() {
                    try {
                        DataInputStream in = new DataInputStream(gw.getInputStream());
                        while (true) {
                            byte[] head = new byte[6];
                            in.readFully(head);
                            int total = ByteBuffer.wrap(head, 2, 4).getInt();
                            byte[] packet = new byte[total];
                            System.arraycopy(head, 0, packet, 0, 6);
                            in.readFully(packet, 6, total - 6);
                            ByteBuffer pack = RelayCodec.encode(new RelayMessage(gid, token, ByteBuffer.wrap(packet)));
                            synchronized (out) {
                                out.writeByte(BridgeClient.SERVICE);
                                out.writeInt(1);
                                out.writeInt(pack.remaining());
                                out.write(pack.array(), pack.arrayOffset() + pack.position(), pack.remaining());
                                out.flush();
                            }
                        }
                    } catch (IOException e) {
                        try {
                            synchronized (out) {
                                out.writeByte(BridgeClient.PEER_OFFLINE);
                                out.flush();
                            }
                        } catch (IOException gone) {
                            // the mobile is gone too
                        }
                    }
                }
            });
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "RelayStandIn");
        t.setDaemon(true);
        t.start();
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
