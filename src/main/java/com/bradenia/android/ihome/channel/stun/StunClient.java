/*
 * Finds a home gateway and logs into it through UDP request and reply messages over one socket
 * that the caller supplies. Each step builds its request from a shared attribute list and hands a
 * MessageHandler to transeiver. transeiver sends the request, resends it on timeout, parses each
 * reply into mRecvBuf and lets the handler accept or ignore it. The steps pass state forward:
 * broadcast, or bindServer followed by punchHole, sets the StunConnection's gateway address, and
 * authenticate stores the gateway public key. grantSharedKey and login then encrypt with keys from
 * those earlier steps, so connect and connectBroadcast run the steps in that order. The socket,
 * packets, receive buffer and payload list are reused by every step, so one client runs one
 * exchange at a time.
 */
package com.bradenia.android.ihome.channel.stun;

import android.os.Build;
import android.os.SystemClock;

import com.bradenia.android.ihome.channel.stun.crypto.Asymmetric;
import com.bradenia.android.ihome.channel.stun.crypto.Digest;
import com.bradenia.android.ihome.channel.stun.crypto.DigitalSignature;
import com.bradenia.android.ihome.channel.stun.crypto.Symmetric;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**中心业务客户端类
 * 此类封装了一次完整的登入家庭网络服务的过程
 * 此类不处理业务逻辑，只负责通信处理
 */
public class StunClient {

    /**网关全局唯一ID无效值*/
    public static final int INVALID_GID = 0;

    /**登入过程中，家庭网关响应超时*/
    public static final int TIMEOUT = -1;

    /**登入过程成功*/
    public static final int SUCCESS = -2;

    /**
     * Positive error codes, kept apart from the negative TIMEOUT and SUCCESS. bindServer and login
     * return a code read from an error reply unchanged, so callers can compare it with these.
     */
    public static final int BAD_FORMAT = 1025;
    public static final int PASSWORD_INVALID = 1074;
    public static final int OFFLINE = 1121;

    public static final int GATEWAY_ABNORMAL = 1122;

    private static final boolean DBG = false;
    private static final String TAG = "StunClient";

    /**中心服务器端口*/
    private static final int STUN_SERVER_PORT = 5189;
    /**广播端口*/
    public static final int STUN_BROADCAST_PORT = 7001;

    /**
     * DatagramSocket.receive cuts any longer datagram to this many bytes, and the digest and
     * signature checks then see only the cut length.
     */
    private static final int MAX_BUFFER = 1024;

    /**穿孔探测报文类型:主要是探测家庭网关真正的本地地址*/
    private static final int LOCAL_PROBING = 0;
    /**穿孔探测报文类型:主要是家庭探测家庭网关真正的映射地址*/
    private static final int MAPPED_PROBING = 1;
    /**穿孔探测报文的类型*/
    private static final int REQUEST_CLASS = 0;
    /**
     * On the wire, class 0 is a request, 1 a success reply and 2 an error reply whose first
     * attribute carries a code. isProbingMsg also reuses 2 as its marker for any probe reply, so
     * OR-ing it with a probe type gives 2 for a local reply and 3 for a mapped one.
     */
    private static final int REPONSE_CLASS = 2;
    /**
     * Serves both as the method number of discovery and probe messages and as isProbingMsg's "not
     * a probe" result, which cannot clash with its results 0 to 3.
     */
    private static final int UNKNOWN_MESSAGE = 4;

    /**设备序列号，作为STUN消息中的SN属性*/
    private static final byte[] dummy_mac = Build.SERIAL.getBytes();
    /**IPv4广播地址*/
    private static final byte[] IPV4_BROADCAST_ADDRESS = new byte[]{-1, -1, -1, -1};
    /**
     * Default server address, used by bindServer only when the ihome.stun.host property is absent.
     */
    private static final byte[] STUN_SERVER_INETADDRESS = new byte[]{115, 28, -80, -123};

    /**
     * Length in milliseconds of each send-and-wait round in transeiver. A step given N sends waits
     * up to about N times this, e.g. 5 × 1500 = 7.5 s for bindServer.
     */
    private static int TIME_INTERVAL = 1500;

    /**
     * Every send and receive goes through this socket; transeiver changes its SO_TIMEOUT before
     * each wait.
     */
    private final DatagramSocket mSocket;
    /**
     * bindServer replies, and the gateway key inside the authenticate reply, must carry a
     * signature that verifies against this key.
     */
    private final PublicKey mServerPKey;
    /**
     * Filled in by this client: gateway address and mode from broadcast or punchHole, and the
     * gateway key from authenticate.
     */
    private final StunConnection mConnection;

    /**
     * Scratch attribute list reused by every build…Msg method. Each builder clears it first, so
     * every caller serializes its message to bytes before another builder runs.
     */
    private final ArrayList<Attribute> mPayload = new ArrayList<>(5);

    /**
     * Backing array of mRecv. Message.parse and the digest and signature checks read the latest
     * datagram straight from here.
     */
    private final byte[] mRecvBuf;
    /**
     * Single outgoing packet. Each step replaces its data and destination before sending, and
     * punchHole's replies overwrite both between probes.
     */
    private final DatagramPacket mSender;
    /**
     * Besides the data, its source address tells broadcast and punchHole where the gateway
     * actually sent from.
     */
    private final DatagramPacket mRecv;
    /**在STUN消息中不变的属性，避免多次重复构建*/
    private final Attribute mSNAttr;
    /**
     * The gid as four bytes. Discovery and probe replies are compared against these bytes, so a
     * gateway with another gid is ignored.
     */
    private final Attribute mGidAttr;
    /**
     * This socket's bound address, read once at construction and sent to the server in the bind
     * request, so the socket must already be bound.
     */
    private final Attribute mLocalAttr;

    /**
     * Set from the server's bind reply, then overwritten in punchHole with the source of any probe
     * the gateway sends.
     */
    private InetSocketAddress mGateLocalAddr;
    private InetSocketAddress mGateMappedAddr;

    /**
     * Result list for getGid and getGids, replaced at the start of each call and filled by the
     * reply handler.
     */
    private List<Long> gidList = new ArrayList<>();

    /**
     * The broadcast and STUN server addresses can be pointed elsewhere (127.0.0.1 in tests and
     * runs on this machine) by the system properties ihome.discovery.host/port and
     * ihome.stun.host/port; without them the given addresses are used.
     */
    private static InetAddress setting(String name, byte[] given) throws UnknownHostException {
        // System.getProperty returns null when the property is unset, which selects the built-in
        // address.
        String host = System.getProperty(name);
        // getByAddress wraps raw bytes with no lookup and throws only for a wrong-length array, so
        // the defaults never throw. getByName may resolve a host name and throws for an unknown
        // one.
        return host == null ? InetAddress.getByAddress(given) : InetAddress.getByName(host);
    }

    private static InetAddress broadcastAddress() throws UnknownHostException {
        // Without the property this is the limited broadcast address, so the discovery request
        // goes to every host on the local segment.
        return setting("ihome.discovery.host", IPV4_BROADCAST_ADDRESS);
    }

    /**
     * The connection's gid and the socket's local address are read once here, so later changes to
     * either do not reach the requests.
     */
    public StunClient(DatagramSocket socket, PublicKey serverPKey, StunConnection connection)
    {
        mSocket = socket;
        mServerPKey = serverPKey;
        mConnection = connection;

        mRecvBuf = new byte[MAX_BUFFER];
        /**DatagramPacket的缓冲区可以被复用*/
        mSender = new DatagramPacket(new byte[0], 0);
        mRecv = new DatagramPacket(mRecvBuf, MAX_BUFFER);
        // Serial bytes sent as attribute type 35, carried by the discovery, bind and probe
        // requests.
        mSNAttr = new AttrBytes(35, dummy_mac);
        mGidAttr = new AttrBytes(48, PrimitiveCasting.int_4Bytes(connection.gid));
        mLocalAttr = new AttrXorAddress(33, (InetSocketAddress)mSocket.getLocalSocketAddress());
    }

    /**
     * Broadcasts a discovery request twice and gathers the gid of every gateway that answers with
     * a valid digest, passing each gid to cb as it arrives. Exceptions are printed and whatever
     * was collected is returned.
     */
    public List<Long> getGid(final Callback cb) {
        gidList = new ArrayList<>();
        InetAddress addr = null;
        try {
            // Only a setting naming an unknown host makes this throw, leaving addr null.
            addr = broadcastAddress();
        } catch (UnknownHostException e) {
        }

        final Message reqMsg0 = buildBrdReqMsg();
        final DatagramPacket sp = mSender;
        sp.setData(reqMsg0.getBytesWithMessageDigest());
        sp.setAddress(addr);
        // Integer.getInteger falls back to the default port when the property is missing or not a
        // number.
        sp.setPort(Integer.getInteger("ihome.discovery.port", STUN_BROADCAST_PORT));

        MessageHandler handler = new MessageHandler() {
            final byte[] transId = reqMsg0.getTransactionID();
            final DatagramSocket socket = mSocket;

            @Override
            void onSend() throws Exception {
                socket.send(sp);
            }

            @Override
            boolean onReceive(Message msg) throws Exception {
                // Any gid is accepted here, unlike broadcast, which takes only its own gateway's
                // gid.
                if (Arrays.equals(transId, msg.getTransactionID()) && isGidRespMsg(msg)) {
                    byte[] gidArr = (byte[]) msg.getPayload().get(0).getValue();
                    // cb runs for every matching reply, including repeats answering the second
                    // send, before the duplicate check below.
                    cb.onProgress(PrimitiveCasting.int_4Bytes(gidArr));
                    Long id = Long.valueOf(PrimitiveCasting.int_4Bytes(gidArr));
                    if (!gidList.contains(id)) gidList.add(id);
                }
                // Never accepts a reply, so collection runs until every send has timed out.
                // Replies to each resend share the transaction ID, so a gateway already in the
                // list is not added again.
                return false;
            }
        };
        try {
            // Two sends, each followed by a 1500 ms window. Because onReceive never accepts, the
            // call lasts both windows unless an exception is caught below.
            transeiver(handler, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // gidList starts as a new list on each call, so only gids from this call are
        // returned.
        return gidList;
    }

    /**
     * Same discovery as getGid, but with one send, no progress callback and no duplicate check, so
     * a gateway that answers more than once appears more than once.
     */
    public List<Long> getGids() {
        gidList = new ArrayList<>();
        InetAddress addr = null;
        try {
            addr = broadcastAddress();
        } catch (UnknownHostException e) {
        }

        final Message reqMsg0 = buildBrdReqMsg();
        final DatagramPacket sp = mSender;
        sp.setData(reqMsg0.getBytesWithMessageDigest());
        sp.setAddress(addr);
        sp.setPort(Integer.getInteger("ihome.discovery.port", STUN_BROADCAST_PORT));

        MessageHandler handler = new MessageHandler() {
            final byte[] transId = reqMsg0.getTransactionID();
            final DatagramSocket socket = mSocket;

            @Override
            void onSend() throws Exception {
                socket.send(sp);
            }

            @Override
            boolean onReceive(Message msg) throws Exception {
                if (Arrays.equals(transId, msg.getTransactionID()) && isGidRespMsg(msg)) {
                    byte[] gidArr = (byte[]) msg.getPayload().get(0).getValue();
                    gidList.add(Long.valueOf(PrimitiveCasting.int_4Bytes(gidArr)));
                }
                return false;
            }
        };
        try {
            transeiver(handler, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gidList;
    }

    /**广播以寻找可能存在于LAN中的家庭网关
         *
         * @return
         *          返回TIMEOUT,表示网络不支持广播
         *                  SUCCESS,表示广播成功
         * @throws Exception
         */
    public int broadcast() throws Exception {
        // TIMEOUT is returned unless both phases below get a reply: first a LAN-wide request, then
        // a direct request to the gateway that answered.
        int result = TIMEOUT;
        /**此时，目的地址
         * Don't need to worry that such IP address can
         * also be the valid destination host address,
         * since it only appear as destination address
         * has transmitted on Ethernet.
         */
        InetAddress addr;
        try {
            addr = broadcastAddress();
        }catch(UnknownHostException e) {/** Never happen*/return TIMEOUT;}

        /**广播查找家庭网关所在的局域网地址*/
        final Message reqMsg0 = buildBrdReqMsg();

        final DatagramPacket sp = mSender;
        sp.setData(reqMsg0.getBytesWithMessageDigest());
        sp.setAddress(addr);
        sp.setPort(Integer.getInteger("ihome.discovery.port", STUN_BROADCAST_PORT));

        MessageHandler handler = new MessageHandler() {
            final byte[] transId = reqMsg0.getTransactionID();
            final DatagramSocket socket = mSocket;

            @Override
            void onSend() throws Exception {
                socket.send(sp);
            }

            @Override
            boolean onReceive(Message msg) throws Exception {
                // Only a reply carrying this connection's gid and a valid digest is accepted. Its
                // source address, taken from mRecv, becomes the gateway address with local
                // connectivity.
                if (Arrays.equals(transId, msg.getTransactionID()) && isBrdRespMsg(msg)) {
                    mConnection.setConnectivityLocal((InetSocketAddress)mRecv.getSocketAddress());
                    return true;
                }
                return false;
            }
        };

        // Two sends; TIMEOUT here means no gateway with this gid answered on the LAN.
        result = transeiver(handler, 2);

        if (result == TIMEOUT) {
            return result;
        }

        // Sends gid and SN straight to the address recorded above, up to five times, and broadcast
        // returns this result. The local connectivity set above stays even if this times out.
        final Message reqMsg1 = buildProbeLanReqMsg();
        sp.setData(reqMsg1.getBytesWithMessageDigest());
        sp.setSocketAddress(mConnection.mGatewaySocketAddress);

        result = transeiver(new MessageHandler() {
            final byte[] transId = reqMsg1.getTransactionID();
            final DatagramSocket socket = mSocket;

            @Override
            void onSend() throws Exception {
                socket.send(sp);
            }

            @Override
            boolean onReceive(Message msg) throws Exception {
                return Arrays.equals(transId, msg.getTransactionID()) && isBrdRespMsg(msg);
            }
        }, 5);

        return result;
    }

    /**报告中心服务器，gid与挂接此gid的NAT IP及端口号
     *
     * @return Timeout 网络可能不支持UDP
     *         SUCCESS 成功向中心服务器报備此gid;
     *         其他为中心服务器返回的错误码
     *
     */
    public int bindServer() throws Exception{
        final DatagramPacket sp = mSender;
        // The bind request carries gid, this socket's local address and SN, and is sent up to five
        // times.
        final Message reqMsg = buildBindReqMsg();

        sp.setData(reqMsg.getBytesWithMessageDigest());
        // setting throws UnknownHostException only when ihome.stun.host names a host that cannot
        // be resolved, and that exception reaches the caller.
        sp.setAddress(setting("ihome.stun.host", STUN_SERVER_INETADDRESS));
        sp.setPort(Integer.getInteger("ihome.stun.port", STUN_SERVER_PORT));

        int result = transeiver(new MessageHandler() {
            final byte[] transId = reqMsg.getTransactionID();

            @Override
            public void onSend() throws Exception{mSocket.send(sp);}

            @Override
            public boolean onReceive(Message msg) throws Exception{
                // isBindRespMsg verifies the server's signature, so unsigned or wrongly signed
                // replies are ignored and only use up the retry window.
                return Arrays.equals(transId, msg.getTransactionID()) && isBindRespMsg(msg);
            }

            @Override
            public int postResult(Message confirmedMsg) {
                int result;
                ArrayList<Attribute> pl = confirmedMsg.getPayload();
                // An error reply (class 2) holds in its first attribute the code returned to the
                // caller. A class 1 reply carries the gateway's local address and then its mapped
                // address, both stored for punchHole.
                if (confirmedMsg.getMessageClass() == REPONSE_CLASS){
                    result = (Integer)pl.get(0).getValue();
                }
                else {
                    mGateLocalAddr = (InetSocketAddress)pl.get(0).getValue();
                    mGateMappedAddr = (InetSocketAddress)pl.get(1).getValue();
                    result = SUCCESS;
                }
                return result;
            }

        }, 5);

        return result;
    }

    /**穿孔操作。包括两项工作：探测方向穿孔信息，真实本地地址获取，为连接家庭网关做准备。
     *
     * @return
     *          返回{@code TIMEOUT}表示穿孔探测超时
     *          {@code SUCCESS}表示穿孔探测成功
     *
     * @throws Exception
     */
    public int punchHole() throws Exception {

        /**主要是探测家庭网关真正的本地地址*/
        Message probingLocal = buildProbingLocalReqMsg();
        // Both probes are serialized here, before the handler runs, because the mapped builder and
        // the reply builders in onReceive all clear the shared mPayload.
        final byte[] probingLocalBuf = probingLocal.getBytesWithMessageDigest();
        final byte[] localTransId = probingLocal.getTransactionID();

        /**主要家庭探测家庭网关真正的映射地址*/
        Message probingMapped = buildProbingMappedReqMsg();
        final byte[] probingMappedBuf = probingMapped.getBytesWithMessageDigest();
        final byte[] mappedTransId = probingMapped.getTransactionID();

        /**探测途中收到对方的探测报文，应立即回复探测报文的响应.*/
        int result = transeiver(new MessageHandler() {
            final DatagramSocket socket = mSocket;
            final DatagramPacket sp = mSender;
            // Bit 1 is set once the gateway answers the local probe and bit 2 once it answers the
            // mapped probe. The starting value 0 (LOCAL_PROBING) means neither has answered.
            private int status = LOCAL_PROBING;

            @Override
            void onSend() throws Exception {
                // Each resend round repeats only the probes still unanswered, mapped first and
                // then local.
                if ((status & 2) == 2){}
                else {
                    sp.setData(probingMappedBuf);
                    sp.setSocketAddress(mGateMappedAddr);
                    socket.send(sp);
                }
                if ((status & 1) == 1){}
                else {
                    sp.setData(probingLocalBuf);
                    sp.setSocketAddress(mGateLocalAddr);
                    socket.send(sp);
                }
            }

            @Override
            boolean onReceive(Message msg) throws Exception {
                // isProbingMsg gives 0 or 1 for the gateway's own local or mapped probe, and 2 or
                // 3 for a reply to one of ours. A mapped reply, for example, gives REPONSE_CLASS |
                // MAPPED_PROBING = 3.
                int tmp = isProbingMsg(msg);
                switch (tmp) {
                    case LOCAL_PROBING: {
                        // The gateway's own probe shows where it really sends from, so that source
                        // replaces the server-reported address, and the reply echoes the gateway's
                        // transaction ID.
                        mGateLocalAddr = (InetSocketAddress)mRecv.getSocketAddress();
                        Message probingLocalResponse = buildProbingLocalReponseMsg(msg.getTransactionID());
                        // Reusing mSender overwrites the probe data and address; onSend sets both
                        // again before every send.
                        DatagramPacket p = sp;
                        p.setData(probingLocalResponse.getBytesWithMessageDigest());
                        p.setSocketAddress(mGateLocalAddr);
                        socket.send(p);
                        break;
                    }

                    case MAPPED_PROBING: {
                        mGateMappedAddr = (InetSocketAddress)mRecv.getSocketAddress();
                        Message probingMappedResponse = buildProbingMappedReponseMsg(msg.getTransactionID());
                        DatagramPacket p = sp;
                        p.setData(probingMappedResponse.getBytesWithMessageDigest());
                        p.setSocketAddress(mGateMappedAddr);
                        socket.send(p);
                        break;
                    }

                    case LOCAL_PROBING | REPONSE_CLASS:{
                        if (Arrays.equals(localTransId, msg.getTransactionID())) {
                            // A local reply ends the exchange at once, and postResult records
                            // local connectivity.
                            status |= 1;
                            return true;
                        }
                        break;
                    }

                    case MAPPED_PROBING | REPONSE_CLASS:{
                        if (Arrays.equals(mappedTransId, msg.getTransactionID())) {
                            // A mapped reply only sets the bit and keeps listening, since a local
                            // reply may still arrive. onTimeout later falls back to the mapped
                            // address.
                            status |= 2;
                        }
                        break;
                    }

                    default:break;
                }
                return false;
            }

            @Override
            public int onTimeout() {
                // Reached after all five rounds; succeeds with mapped connectivity only if the
                // mapped probe was answered.
                if ((status & 2) == 2){
                    mConnection.setConnectivityMapped(mGateMappedAddr);
                    return SUCCESS;
                }
                return TIMEOUT;
            }

            @Override
            public int postResult(Message msg) {
                mConnection.setConnectivityLocal(mGateLocalAddr);
                return SUCCESS;
            }
        }, 5);

        return result;
    }

    /**
     * Sends to the gateway address set by broadcast or punchHole, which must have run first.
     * REQUEST_CLASS | REPONSE_CLASS is 0 | 2 = 2, giving two sends.
     */
    public int authenticate() throws Exception{
        final DatagramPacket sp = mSender;
        final Message reqMsg = buildAuthenticateMsg();
        sp.setData(reqMsg.getBytesWithMessageDigest());
        sp.setSocketAddress(mConnection.mGatewaySocketAddress);

        int result = transeiver(new MessageHandler() {
            DatagramSocket socket = mSocket;

            @Override
            void onSend() throws Exception{socket.send(sp);}

            @Override
            boolean onReceive(Message msg) throws Exception{
                // Acceptance also stores the gateway public key, as a side effect of
                // isAuthenRespMsg, and grantSharedKey then uses that key.
                return Arrays.equals(reqMsg.getTransactionID(), msg.getTransactionID())
                        && isAuthenRespMsg(msg);
            }
        }, REQUEST_CLASS | REPONSE_CLASS);

        return result;
    }

    /**
     * Must follow a successful authenticate, whose reply supplied the key that buildSharedKeyMsg
     * encrypts with. The reply needs only a valid digest, and there are two sends as above.
     */
    public int grantSharedKey() throws Exception {
        final DatagramPacket sp = mSender;
        final Message reqMsg = buildSharedKeyMsg();
        sp.setData(reqMsg.getBytesWithMessageDigest());
        sp.setSocketAddress(mConnection.mGatewaySocketAddress);

        int result = transeiver(new MessageHandler() {
            @Override
            void onSend() throws Exception{mSocket.send(sp);}

            @Override
            boolean onReceive(Message msg) throws Exception{
                return Arrays.equals(reqMsg.getTransactionID(), msg.getTransactionID())
                        && isSharedKeyRespMsg(msg);
            }
        }, REQUEST_CLASS | REPONSE_CLASS);

        return result;
    }

    /**
     * Sends the encrypted username and password to the gateway, with two sends.
     */
    public int login()throws Exception {
        final DatagramPacket sp = mSender;
        final Message reqMsg = buildLoginMsg();
        sp.setData(reqMsg.getBytesWithMessageDigest());
        sp.setSocketAddress(mConnection.mGatewaySocketAddress);

        int result = transeiver(new MessageHandler() {
            DatagramSocket socket = mSocket;

            @Override
            void onSend() throws Exception{socket.send(sp);}

            @Override
            boolean onReceive(Message msg) throws Exception{
                return Arrays.equals(reqMsg.getTransactionID(), msg.getTransactionID())
                        && isLoginRespMsg(msg);
            }

            @Override
            public int postResult(Message msg) {
                // An error reply (class 2) yields the code in its first attribute, which is
                // unboxed from its Object value; a class 1 reply yields SUCCESS.
                return msg.getMessageClass() == REPONSE_CLASS?
                    (int)msg.getPayload().get(0).getValue(): SUCCESS;
            }
        }, REQUEST_CLASS | REPONSE_CLASS);

        return result;

    }

    /**报文收包处理模块
     * 具备超时重发功能
     */
    private int transeiver(MessageHandler handler, int REPEAT) throws Exception {
        DatagramSocket socket = mSocket;
        DatagramPacket recv = mRecv;

        // timeout is the time left in the current round. It equals TIME_INTERVAL only at the start
        // of a round, which is when the request is sent or resent.
        int timeout = TIME_INTERVAL;

        do{
            if (timeout == TIME_INTERVAL)
                handler.onSend();
            socket.setSoTimeout(timeout);
            try {
                long start = SystemClock.elapsedRealtime();
                // receive shrinks the packet length to the datagram's size, so the length is reset
                // to the full buffer each time; otherwise a later, longer datagram would be cut
                // short.
                recv.setLength(MAX_BUFFER);
                socket.receive(recv);
                // The wait, plus 1 ms so the value can never return to TIME_INTERVAL and trigger a
                // resend, is charged to the round. A datagram after 400 ms leaves 1500 − 401 =
                // 1099 ms. The floor is 1 because setSoTimeout(0) would wait forever.
                timeout -= (int)(SystemClock.elapsedRealtime() - start) + 1;
                if (timeout <= 0) timeout = 1;
                // A StunProtocolException raised while parsing or handling is caught below, and
                // the datagram is skipped like a null parse.
                Message msg = Message.parse(mRecvBuf, 0);
                // Skipped or rejected datagrams continue to the always-true loop test, keeping the
                // remaining time without resending.
                if (msg == null) {
                    continue;
                }
                else if (!handler.onReceive(msg)){
                    continue;
                }

                return handler.postResult(msg);
            } catch (SocketTimeoutException e){
                // REPEAT counts sends. With 2, the first timeout leaves 1 and starts a second
                // round; the second leaves 0 and ends with onTimeout. Any other exception
                // propagates to the caller.
                if (--REPEAT > 0) {
                    timeout = TIME_INTERVAL;
                }
                else {
                    return handler.onTimeout();
                }
            } catch (StunProtocolException e) {
            }
        }while(true);
    }

    /**
     * 其它客户端调用此方法以建立gid消息包
     *
     * @return gid消息结构.{@link Message}
     */
    public static Message buildBroadcastMsg() {
        // Builds its own list rather than using mPayload, so it needs no instance and leaves the
        // shared list alone. Like buildBrdReqMsg, the request carries only the SN attribute.
        ArrayList<Attribute> pl = new ArrayList<Attribute>(1);
        Attribute SNAttr = new AttrBytes(35, dummy_mac);
        pl.add(SNAttr);

        Message boardcast = new Message(UNKNOWN_MESSAGE, REQUEST_CLASS, null, pl);
        return boardcast;
    }

    /**
     * 判断此消息是否为gid响应消息
     *
     * @param msg 接收到的gid消息
     * @return      返回此gid号。若此消息为非gid响应，则返回0(NULL gid)。
     */
    public static int parseBroadcastResp(Message msg) {
        // Applies the same shape checks as isGidRespMsg (class 1, method 4, attributes 48, 33 and
        // 64) but skips the digest, which needs this client's receive buffer. The gid read from
        // the first attribute is reset to INVALID_GID if a later attribute has the wrong type.
        int gid;
        if (msg == null)
            gid = INVALID_GID;
        else if (!(msg.getMessageClass() == 1 && msg.getMessageMethod() == UNKNOWN_MESSAGE))
            gid = INVALID_GID;
        else {
            ArrayList<Attribute> pl = msg.getPayload();
            if (pl == null || pl.size() != 3)
                gid = INVALID_GID;
            else {
                Attribute tmp = pl.get(0);
                if (tmp.type != 48)
                    gid = INVALID_GID;
                else {
                    gid = PrimitiveCasting.int_4Bytes((byte[])tmp.getValue());
                    tmp = pl.get(1);
                    if (tmp.type != 33)
                        gid = INVALID_GID;
                    else {
                        tmp = pl.get(2);
                        if (tmp.type != 64)
                            gid = INVALID_GID;
                    }
                }
            }
        }
        return gid;
    }

    /**构造局域网的广播信息，用于查询局域网内是否存在家庭网关*/
    private Message buildBrdReqMsg(){
        // A null transaction ID is passed for requests, and callers read the ID back from the
        // built Message to match replies.
        ArrayList<Attribute> pl = mPayload;
        pl.clear();
        pl.add(mSNAttr);
        Message msg = new Message(UNKNOWN_MESSAGE, REQUEST_CLASS, null, pl);
        return msg;
    }

    /**
     * Direct request to the gateway found by discovery, carrying the gid ahead of SN.
     */
    private Message buildProbeLanReqMsg(){
        ArrayList<Attribute> pl = mPayload;
        pl.clear();
        pl.add(mGidAttr);
        pl.add(mSNAttr);
        Message msg = new Message(UNKNOWN_MESSAGE, REQUEST_CLASS, null, pl);
        return msg;
    }

    /**
     * Method 1 bind request: gid, this socket's local address and SN, in that order.
     */
    private Message buildBindReqMsg(){
        ArrayList<Attribute> pl = mPayload;
        pl.clear();
        pl.add(mGidAttr);
        pl.add(mLocalAttr);
        pl.add(mSNAttr);
        Message msg = new Message(1, REQUEST_CLASS, null, pl);
        return msg;
    }

    /**构造本地穿孔探测报文*/
    private Message buildProbingLocalReqMsg(){
        ArrayList<Attribute> pl = mPayload;
        pl.clear();
        pl.add(mSNAttr);
        // Attribute 33 carries the gateway's local address, while the mapped probe uses 32;
        // isProbingMsg tells the two apart by this type.
        Attribute gateLocalAttr = new AttrXorAddress(33, mGateLocalAddr);
        pl.add(gateLocalAttr);
        Message msg = new Message(UNKNOWN_MESSAGE, REQUEST_CLASS, null, pl);
        return msg;
    }

    /**构造穿孔探测报文*/
    private Message buildProbingMappedReqMsg(){
        ArrayList<Attribute> pl = mPayload;
        pl.clear();
        pl.add(mSNAttr);
        Attribute gateMappedAttr = new AttrXorAddress(32, mGateMappedAddr);
        pl.add(gateMappedAttr);
        Message msg = new Message(UNKNOWN_MESSAGE, REQUEST_CLASS, null, pl);
        return msg;
    }

    /**
     * Replies use class 1 and echo the transaction ID of the probe being answered, the same way
     * punchHole matches replies to its own probes.
     */
    private Message buildProbingLocalReponseMsg(byte[] transaction){
        ArrayList<Attribute> pl = mPayload;
        pl.clear();
        pl.add(mSNAttr);
        Attribute gateLocalAttr = new AttrXorAddress(33, mGateLocalAddr);
        pl.add(gateLocalAttr);
        Message msg = new Message(UNKNOWN_MESSAGE, 1, transaction, pl);
        return msg;
    }

    private Message buildProbingMappedReponseMsg(byte[] transaction){
        ArrayList<Attribute> pl = mPayload;
        pl.clear();
        pl.add(mSNAttr);
        Attribute gateMappedAttr = new AttrXorAddress(32, mGateMappedAddr);
        pl.add(gateMappedAttr);
        Message msg = new Message(UNKNOWN_MESSAGE, 1, transaction, pl);
        return msg;
    }

    private Message buildAuthenticateMsg(){
        ArrayList<Attribute> pl = mPayload;
        pl.clear();
        // Fixed 294-byte attribute, the same size isAuthenRespMsg requires of the reply's type-112
        // attribute (166 + 128).
        Attribute authen = new AttrBytes(112, new byte[294]);
        pl.add(authen);
        Message msg = new Message(8, REQUEST_CLASS, null, pl);
        return msg;
    }

    private Message buildSharedKeyMsg() throws NoSuchAlgorithmException, InvalidKeyException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException{
        ArrayList<Attribute> pl = mPayload;
        pl.clear();

        // Uses the gateway public key that authenticate stored, so authenticate must succeed
        // first.
        byte[] ciphertext = Asymmetric.encrypt(mConnection.gatewaySharedKey.getEncoded(), mConnection.mGatewayPKey);
        pl.add(new AttrBytes(118, ciphertext));
        Message msg = new Message(8, REQUEST_CLASS, null, pl);
        return msg;
    }

    private Message buildLoginMsg() throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException{
        ArrayList<Attribute> pl = mPayload;
        pl.clear();
        // Username and password are encrypted separately with the shared key as attributes 6 and
        // 7; getBytes uses the platform default charset.
        byte[] cipherName = Symmetric.encrypt(mConnection.username.getBytes(), mConnection.gatewaySharedKey);
        pl.add(new AttrBytes(6, cipherName));
        byte[] cipherPasswd = Symmetric.encrypt(mConnection.password.getBytes(), mConnection.gatewaySharedKey);
        pl.add(new AttrBytes(7, cipherPasswd));
        Message msg = new Message(8, REQUEST_CLASS, null, pl);
        return msg;
    }

    /**
     * Accepts a class 1, method 4 reply whose three attributes are gid (48), an address (33) and a
     * digest (64), checked over the bytes before it. Any gid value passes.
     */
    private boolean isGidRespMsg(Message msg) {
        boolean valid = true;
        if (msg == null)
            valid = false;
        else if (!(msg.getMessageClass() == 1 && msg.getMessageMethod() == UNKNOWN_MESSAGE))
            valid = false;
        else {
            ArrayList<Attribute> pl = msg.getPayload();
            if (pl == null || pl.size() != 3)
                valid = false;
            else {

                Attribute tmp = pl.get(0);
                if (tmp.type != 48)
                    valid = false;
                else {

                    tmp = pl.get(1);
                    if (tmp.type != 33)
                        valid = false;
                    else {

                        tmp = pl.get(2);
                        if (tmp.type != 64)
                            valid = false;
                        else {

                            valid = checkDigest(tmp);
                        }
                    }
                }
            }
        }
        return valid;
    }

    private boolean isBrdRespMsg(Message msg) {
        boolean valid = true;
        if (msg == null)
            valid = false;
        else if (!(msg.getMessageClass() == 1 && msg.getMessageMethod() == UNKNOWN_MESSAGE))
            valid = false;
        else {
            ArrayList<Attribute> pl = msg.getPayload();
            if (pl == null || pl.size() != 3)
                valid = false;
            else {

                Attribute tmp = pl.get(0);
                // Same shape as isGidRespMsg, but the gid must equal this connection's gid.
                if (tmp.type != 48 || !Arrays.equals((byte[])tmp.getValue(), (byte[])mGidAttr.getValue()))
                    valid = false;
                else {

                    tmp = pl.get(1);
                    if (tmp.type != 33)
                        valid = false;
                    else {

                        tmp = pl.get(2);
                        if (tmp.type != 64)
                            valid = false;
                        else {

                            valid = checkDigest(tmp);
                        }
                    }
                }
            }
        }
        return valid;
    }

    private int isProbingMsg(Message msg) {
        // Returns UNKNOWN_MESSAGE (4) unless the message is method 4 with three attributes, a
        // valid trailing digest and this gid first. Otherwise wire class 0 or 1 maps to 0 or 2 and
        // is combined with the probe type below.
        int classType = UNKNOWN_MESSAGE;
        if (msg.getMessageMethod() != UNKNOWN_MESSAGE)
            classType = UNKNOWN_MESSAGE;

        else {

            ArrayList<Attribute> pl = msg.getPayload();
            if (pl == null || pl.size() != 3)
                classType = UNKNOWN_MESSAGE;
            else {

                Attribute tmp = pl.get(2);
                if (tmp.type != 64
                    || !checkDigest(tmp))
                    classType = UNKNOWN_MESSAGE;

                else {

                    tmp = pl.get(0);
                    if (tmp.type!= 48 || !Arrays.equals((byte[])tmp.getValue(), (byte[])mGidAttr.getValue()))
                        classType = UNKNOWN_MESSAGE;

                    else {

                        // 请求报文映射为REQUEST_CLASS，响应报文映射为REPONSE_CLASS
                        int messageClass = msg.getMessageClass();
                        if(messageClass == 0) classType = REQUEST_CLASS;
                        else if(messageClass == 1) classType = REPONSE_CLASS;
                        else return classType;

                        // Type 33 adds LOCAL_PROBING, which is 0, so a local request stays 0 and a
                        // local reply stays 2. Any other type replaces the result with
                        // UNKNOWN_MESSAGE.
                        tmp = pl.get(1);
                        if (tmp.type == 32) classType |= MAPPED_PROBING;
                        else if (tmp.type == 33) classType |= LOCAL_PROBING;
                        else classType = UNKNOWN_MESSAGE;
                    }
                }
            }
        }
        return classType;
    }

    /**
     * Shape depends on class. An error reply (2) needs a type-9 code and then the signature. A
     * success reply (1) needs address types 33 and 32 and then the signature. Any other class is
     * rejected.
     */
    private boolean isBindRespMsg(Message msg) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException{
        boolean valid = false;
        if (msg == null) {
            return valid;
        }
        else if (!(msg.getMessageMethod() == 1)) {
            return valid;
        }
        else {
            ArrayList<Attribute> pl = msg.getPayload();
            if (pl == null) {
                return valid;
            }
            int cl = msg.getMessageClass();
            int num = pl.size();
            Attribute signAttr = null;
            if (cl == REPONSE_CLASS) {
                if (num !=2 || pl.get(0).type != 9)
                    return valid;
                signAttr = pl.get(1);
            } else if (cl == 1) {
                if (num != 3
                        || pl.get(0).type != 33
                        || pl.get(1).type != 32) {
                    return valid;
                }
                signAttr = pl.get(2);
            }
            else {
                return valid;
            }

            if (signAttr.type == 96) {
                // The signature attribute must end the datagram, because the signed bytes are
                // everything before it. For example, a 200-byte datagram whose signature attribute
                // has length 132 is checked over its first 68 bytes.
                int targetIndex = mRecv.getLength() - signAttr.length;
                if (targetIndex >= 0 && targetIndex <= mRecv.getLength() && signAttr.getValue() instanceof byte[])
                    valid = DigitalSignature.checkSignature(mRecvBuf, 0, targetIndex, mServerPKey, (byte[])signAttr.getValue());
            }
        }
        return valid;
    }

    private boolean isAuthenRespMsg(Message msg) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, InvalidKeySpecException {
        // Requires a class 1, method 8 reply of exactly two attributes: a type-112 key block and
        // then a digest.
        boolean valid = msg != null
                && msg.getMessageClass() == 1
                && msg.getMessageMethod() == 8;

        if (valid) {
            ArrayList<Attribute> pl = msg.getPayload();
            valid = pl != null && pl.size() == 2;
            if (valid) {
                Attribute tmp = pl.get(1);
                valid = tmp.type == 64
                        && checkDigest(tmp);
                if (valid){

                    tmp = pl.get(0);
                    if (valid = tmp.type == 112 && tmp.getValue() instanceof byte[]) {
                        byte[] value = (byte[])tmp.getValue();
                        // The block must hold at least 166 + 128 = 294 bytes, with the server's
                        // 128-byte signature starting at index 166. checkSignature gets offset 4
                        // and length 162 (164 − 2), the same bytes 4 to 165 that copyOfRange (end
                        // 166, exclusive) then turns into the gateway public key.
                        int signStartIndex = 166;
                        valid = value.length >= signStartIndex + 128
                                && DigitalSignature.checkSignature(value, 4, 164 - 2, mServerPKey, value, signStartIndex, 128);

                        if (valid) {
                            mConnection.mGatewayPKey = Asymmetric.generatePublicKey(Arrays.copyOfRange(value, 4, 164 + 2));
                        }
                    }
                }
            }
        }
        return valid;
    }

    private boolean isSharedKeyRespMsg(Message msg)  {
        assert msg != null;
        // Accepted only as a class 1, method 8 reply whose single attribute is a valid digest.
        boolean valid = msg.getMessageClass() == 1
                && msg.getMessageMethod() == 8;

        if (valid) {
            ArrayList<Attribute> pl = msg.getPayload();
            valid = pl != null && pl.size() == 1;
            if (valid) {
                Attribute tmp = pl.get(0);
                valid = tmp.type == 64
                        && checkDigest(tmp);
            }
        }
        return valid;
    }

    private boolean isLoginRespMsg(Message msg){
        assert msg != null;
        // The digest must be the last attribute. After that, class 1 may carry nothing else, and
        // class 2 must carry exactly one type-9 error code before the digest; other classes fail.
        boolean valid = msg.getMessageMethod() == 8;
        if (valid) {
            ArrayList<Attribute> pl = msg.getPayload();
            valid = pl != null;
            if (valid) {
                int size = pl.size();
                valid = size != 0;
                if (valid) {
                    Attribute tmp = pl.get(size - 1);
                    valid = tmp.type == 64
                            && checkDigest(tmp);
                    if (valid) {

                        int classType = msg.getMessageClass();
                        valid = classType == 1 && size == 1 ?
                                true: classType == REPONSE_CLASS && size == 2
                                && pl.get(0).type == 9;
                    }
                }
            }
        }
        return valid;
    }

    private boolean checkDigest(Attribute attr) {
        // Compares, through Digest.isEqual, the received bytes before the attribute with its
        // value. With 100 bytes received and a 24-byte attribute, bytes 0 to 75 are covered. It
        // reads mRecv, so it applies only to the datagram just received.
        int targetIndex = mRecv.getLength() - attr.length;
        Object digest = attr.getValue();
        if (targetIndex < 0 || targetIndex > mRecv.getLength() || !(digest instanceof byte[]))
            return false;
        return Digest.isEqual(mRecvBuf, 0, targetIndex, (byte[]) digest);
    }

    /**报文收发处理回调*/
    private abstract class MessageHandler {
        /**发送请求报文.
         * 超时重发时会被再次调用.
         */
        abstract void onSend() throws Exception;

        /**返回值决定报文是否被接受
         *
         * @param msg 接收到的报文
         * @return      TRUE 接受msg;FALSE 拒绝msg
         */
        abstract boolean onReceive(Message msg) throws Exception;

        /**重发用尽，判定网络不可达*/
        public int onTimeout() {
            // Default for steps with no fallback, which report TIMEOUT once every send has timed
            // out.
            return TIMEOUT;
        }

        /**报文被接受后，对传输结果的后续处理*/
        public int postResult(Message confirmedMsg) {
            // Default for steps whose accepted reply carries no result; bindServer, punchHole and
            // login override it.
            return SUCCESS;
        }
    }

    /**连接建立成功的主要参数.
     * 这些参数是客户端与中心服务器、家庭网关之间通信的联系纽带；
     * 具体用法可以在{@link StunClient#punchHole()}中得到详细解析.
     *
     * 此类的公开参数均为只读状态
     */
    public static class StunConnection{
        /**连接网关的可能方式（优先级从上到下）*/
        public static final int CONNECTIVITY_NONE = 0;
        public static final int CONNECTIVITY_LOCAL = 1;
        public static final int CONNECTIVITY_MAPPED = 2;

        /**鉴权时获得的网关公钥*/
        PublicKey mGatewayPKey;

        /**网关地址(可能为局域网内的，也可能为广域网ip地址)*/
        InetSocketAddress mGatewaySocketAddress;
        /**当前网络与网关的联通状态(见常量定义)*/
        int mConnectivity = CONNECTIVITY_NONE;

        /**与家庭网关连接的授权密钥*/
        public final Key gatewaySharedKey;
        /**
         * Fixed at construction. StunClient's constructor encodes the gid into requests, and login
         * encrypts the username and password.
         */
        public final int gid;
        public final String username;
        public final String password;

        /**
         * Connection with no shared key, INVALID_GID and empty credentials.
         */
        public StunConnection() {
            gatewaySharedKey = null;
            gid = INVALID_GID;
            username = "";
            password = "";
        }

        public StunConnection(Key gatewaySharedKey, int gid, String username, String password){
            this.gatewaySharedKey = gatewaySharedKey;
            this.gid = gid;
            this.username = username;
            this.password = password;
        }

        public int getConnectivity() {
            return mConnectivity;
        }

        public PublicKey getGatewayPKey(){
            return mGatewayPKey;
        }

        public InetSocketAddress getGatewaySocketAddress() {
            return mGatewaySocketAddress;
        }

        /**
         * Called when broadcast finds the gateway or punchHole gets a local reply. authenticate,
         * grantSharedKey and login all send to the address set here.
         */
        void setConnectivityLocal(InetSocketAddress localAddr) {
            mConnectivity = CONNECTIVITY_LOCAL;
            mGatewaySocketAddress = localAddr;
        }

        /**
         * Set only by punchHole's timeout path, when just the mapped probe was answered.
         */
        void setConnectivityMapped(InetSocketAddress mappedAddr) {
            mConnectivity = CONNECTIVITY_MAPPED;
            mGatewaySocketAddress = mappedAddr;
        }
    }

    public StunConnection getStunConnection() {
        return mConnection;
    }

    /**连接进度回调*/
    public static interface Callback{
        /**连接建立进度
         * @param per  10:开始联接
         *             20:广播查找可能存在局域网中的网关
         *             30:向服务器注册
         *             50:穿孔探测
         *             60:网关鉴权
         *             70:授予共享密钥
         *            100:登入完成
         */
        void onProgress(int per);
    }

    /**{@link StunClient#connect(boolean, Callback)}方法为实际业务功能做了初步包装，
     * 在连接家庭网关过程中，通过{@link Callback#onProgress(int)}将进度反馈给业务逻辑层.
     * {@link StunClient#connect(boolean, Callback)}提供了详细的流程描述，业务逻辑可以参考本流程进行具体设计
     *
     * @param broadcast 是否先尝试局域网广播
     * @param callback  进度回调
     * @return TIMEOUT与SUCCESS，或者是服务器、网关返回的错误代码
     * @throws Exception
     */
    public int connect(boolean broadcast, final Callback callback) throws Exception {
        // errcode starts as TIMEOUT, so when broadcast is false or fails, the server path
        // (bindServer, then punchHole) runs.
        int result, errcode = TIMEOUT;

        callback.onProgress(10);
        if (broadcast) {
            callback.onProgress(20);
            errcode = broadcast();
        }
        if (errcode != SUCCESS) {
            errcode = bindServer();
            // Progress is reported after each step returns, whether or not it succeeded, and a
            // failed step's code is returned at once.
            callback.onProgress(30);
            if (errcode == SUCCESS) {
                errcode = punchHole();
                callback.onProgress(50);
                if (errcode != SUCCESS)
                    return errcode;
            }
            else return errcode;
        }

        // Both paths arrive here with the gateway address set. The remaining steps must run in
        // this order because each uses what the previous one stored.
        errcode = authenticate();
        callback.onProgress(60);
        if (errcode == SUCCESS) {
            errcode = grantSharedKey();
            callback.onProgress(70);
            if (errcode == SUCCESS) {
                errcode = login();
                callback.onProgress(100);
                if (errcode == SUCCESS) {
                    return errcode;
                }
            }
        }
        result = errcode;

        return result;
    }

    /**
     * LAN-only variant: a failed broadcast is returned without trying the server, and progress
     * jumps from 20 to 60.
     */
    public int connectBroadcast(final Callback callback) throws Exception {
        int result = SUCCESS, errcode = SUCCESS;

        callback.onProgress(10);
        callback.onProgress(20);
        errcode = broadcast();// 只存在广播
        if (errcode != SUCCESS) {
            result = errcode;
            return result;
        }
        errcode = authenticate();
        callback.onProgress(60);
        if (errcode == SUCCESS) {
            errcode = grantSharedKey();
            callback.onProgress(70);
            if (errcode == SUCCESS) {
                errcode = login();
                callback.onProgress(100);
                if (errcode == SUCCESS) {
                    return errcode;
                }
            }
        }
        result = errcode;

        return result;
    }
}
