/*
 * Stand-in for the maker's router client library (com.bradenia.router.ipc, not served).
 * The router tells a mobile which bridge relays to its gateway. This client opens the mobile's
 * key store (wrong password: IOException), connects to the first router of the list that answers
 * and asks it over plain TCP (the router stand-in is com.bradenia.river.RelayStandIn):
 * request  long gid, UTF imei, UTF mobile type, UTF tel number;
 * answer   boolean ok, then UTF bridge "host:port", UTF token, UTF router list "host:port,..."
 *          or, when not ok, UTF reason (thrown as ServiceException).
 */
package com.bradenia.router.ipc.api;

import com.bradenia.router.ipc.proto.MobileInfo;
import com.bradenia.router.ipc.proto.RouterResult;
import com.bradenia.router.ipc.proto.ServiceException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

public class RouterClient {

    private final Socket socket;

    private RouterClient(Socket socket) {
        this.socket = socket;
    }

    public static RouterClient getMobileRouterClient(List<SocketAddress> routers, Object reserved,
            InputStream keyStore, String password, int timeoutMillis) throws IOException {
        try {
            KeyStore.getInstance("PKCS12").load(keyStore, password.toCharArray());
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        IOException last = new IOException("no router");
        for (SocketAddress router : routers) {
            Socket s = new Socket();
            try {
                s.connect(router, timeoutMillis);
                s.setSoTimeout(timeoutMillis);
                return new RouterClient(s);
            } catch (IOException e) {
                s.close();
                last = e;
            }
        }
        throw last;
    }

    public RouterResult requestMobileLogin(MobileInfo info) throws ServiceException, IOException {
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        out.writeLong(info.getGid());
        out.writeUTF(String.valueOf(info.getOptionalIMEI()));
        out.writeUTF(String.valueOf(info.getOptionalMobileType()));
        out.writeUTF(String.valueOf(info.getOptionalTelNumber()));
        out.flush();
        DataInputStream in = new DataInputStream(socket.getInputStream());
        if (!in.readBoolean()) {
            throw new ServiceException(in.readUTF());
        }
        String bridge = in.readUTF();
        String token = in.readUTF();
        List<SocketAddress> list = new ArrayList<SocketAddress>();
        for (String hostPort : in.readUTF().split(",")) {
            int colon = hostPort.lastIndexOf(':');
            list.add(new InetSocketAddress(hostPort.substring(0, colon),
                    Integer.parseInt(hostPort.substring(colon + 1))));
        }
        return new RouterResult(list, bridge, token);
    }

    public void close() {
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
