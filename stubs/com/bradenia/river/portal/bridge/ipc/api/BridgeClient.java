/*
 * Stand-in for the maker's bridge client library (com.bradenia.river.portal.bridge.ipc, not
 * served). The bridge relays a mobile's service messages to its gateway and back. This client
 * opens the mobile's key store (wrong password: IOException), connects over plain TCP to the
 * bridge (the stand-in is com.bradenia.river.RelayStandIn) and exchanges frames, each a type byte:
 * LOGIN         mobile -> bridge: long gid, UTF token, UTF username, UTF password
 * LOGIN_RESULT  bridge -> mobile: UTF name of the LoginResultFromBridge value
 * SERVICE       both ways: int service id, int length, the service pack
 * PEER_OFFLINE  bridge -> mobile: the gateway went away
 * A reader thread hands what arrives to the MobileMessageListener; the end of the connection is
 * told to the ConnectionStateListener.
 */
package com.bradenia.river.portal.bridge.ipc.api;

import com.bradenia.portal.ipc.api.LoginResultFromBridge;
import com.bradenia.portal.ipc.api.MobileInfoForBridge;
import com.bradenia.portal.ipc.api.Peer;
import com.bradenia.portal.ipc.api.ServiceMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

public class BridgeClient {

    public static final int LOGIN = 1;
    public static final int LOGIN_RESULT = 2;
    public static final int SERVICE = 3;
    public static final int PEER_OFFLINE = 4;

    public interface ConnectionStateListener {
        void connectClosed();
    }

    private final Socket socket;
    private final DataOutputStream out;
    private final MobileMessageListener listener;
    private volatile ConnectionStateListener stateListener;
    private volatile boolean closed;

    private BridgeClient(Socket socket, MobileMessageListener listener) throws IOException {
        this.socket = socket;
        this.out = new DataOutputStream(socket.getOutputStream());
        this.listener = listener;
    }

    public static BridgeClient getMobileBridgeClient(InetSocketAddress bridge, Object reserved,
            InputStream keyStore, String password, int timeoutMillis,
            MobileMessageListener listener) throws IOException {
        try {
            KeyStore.getInstance("PKCS12").load(keyStore, password.toCharArray());
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        Socket s = new Socket();
        s.connect(bridge, timeoutMillis);
        final BridgeClient client = new BridgeClient(s, listener);
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                client.read();
            }
        }, "BridgeClient-reader");
        reader.setDaemon(true);
        reader.start();
        return client;
    }

    private void read() {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                int type = in.readByte();
                if (type == LOGIN_RESULT) {
                    listener.mobileLoginResponseReceived(LoginResultFromBridge.valueOf(in.readUTF()));
                } else if (type == SERVICE) {
                    int serviceId = in.readInt();
                    byte[] pack = new byte[in.readInt()];
                    in.readFully(pack);
                    listener.serviceMessageReceived(new ServiceMessage(serviceId, ByteBuffer.wrap(pack)));
                } else if (type == PEER_OFFLINE) {
                    listener.notifyPeerOffline(new Peer());
                } else {
                    throw new IOException("unknown frame " + type);
                }
            }
        } catch (IOException e) {
            if (!closed) {
                closed = true;
                ConnectionStateListener l = stateListener;
                if (l != null) {
                    l.connectClosed();
                }
            }
        }
    }

    public void setConnectionStateListener(ConnectionStateListener l) {
        this.stateListener = l;
    }

    public synchronized void mobileLogin(MobileInfoForBridge info) throws IOException {
        out.writeByte(LOGIN);
        out.writeLong(info.getGid());
        out.writeUTF(info.getMobileToken().toString());
        out.writeUTF(info.getUsername().toString());
        out.writeUTF(info.getPasswd().toString());
        out.flush();
    }

    public synchronized void sendMessage(ServiceMessage msg) throws IOException {
        ByteBuffer pack = msg.getServicePack().duplicate();
        out.writeByte(SERVICE);
        out.writeInt(msg.getServiceId());
        out.writeInt(pack.remaining());
        byte[] bytes = new byte[pack.remaining()];
        pack.get(bytes);
        out.write(bytes);
        out.flush();
    }

    public void close() {
        closed = true;
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
