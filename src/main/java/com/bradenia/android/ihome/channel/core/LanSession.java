/*
 * Connects to a gateway on the local Wi-Fi network. A STUN broadcast over UDP carries a fresh
 * symmetric key and the account's gateway id and credentials, sealed for the gateway's public key.
 * The result is mapped to a connection code. On the success path, a MINA TCP connection with the
 * ASP codec is opened to the gateway's address on port 8999. The handler hands received packets to
 * the receiver. A close not caused by disconnect() resets the channel manager to disconnected. The
 * static helpers reuse the same STUN client to discover gateway ids.
 */
package com.bradenia.android.ihome.channel.core;

import android.content.Context;

import com.bradenia.android.ihome.channel.stun.StunClient;
import com.bradenia.android.ihome.channel.stun.crypto.Symmetric;
import com.bradenia.android.ihome.channel.util.CertificateUtils;
import com.bradenia.android.ihome.channel.util.NetworkFacade;
import com.bradenia.ihome.integration.filter.asp.AspPacketCodecFactory;
import com.bradenia.ihome.protocol.asp.Packet;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.security.PublicKey;
import java.util.List;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class LanSession extends ProxySession {
    private static final Logger LOG = LoggerFactory.getLogger(LanSession.class);
    private static final int CONNECTING_TIMEOUT = 5000; // 5秒
    private static final int GATEWAY_TCP_PORT = 8999;

    private NioSocketConnector connector;
    private IoSession session;
    private final int GATEWAY_PUBLIC_KEY;

    public LanSession(Account account, int gatewayPublicKey) {
		super(account);
		this.GATEWAY_PUBLIC_KEY = gatewayPublicKey;
	}
    
    @Override
    public void write(Packet packet) throws IOException {
        session.write(packet);
    }

	/**
	 * Attempts discovery only when the connectivity type is 1 and returns null otherwise or when
	 * discovery fails; the UDP socket is closed on every path.
	 */
	public static List<Long> getGids(Context cxt) {
		int type = NetworkFacade.checkConnectiviy(cxt);
		List<Long> gids = null;
		if (type == 1) {// 确认当前是否可用WIFI连接
			DatagramSocket socket = null;
			try {
				socket = NetworkFacade.createUDPSocket(cxt);
				StunClient.StunConnection connection = new StunClient.StunConnection();
				StunClient client = new StunClient(socket, null, connection);
				gids = client.getGids();
			} catch (Exception e) {
				e.printStackTrace();
				gids = null;
			} finally {
				if (socket != null) {
					socket.close();
				}
			}
		}
		return gids;
	}

	/**
	 * 获取当前所连接局域网的网关标识。
	 *
	 * @return 标识网关的gid集合
	 */
	public static List<Long> getGid(Context ctx,final ChannelManager.CallBackGid cb) {
		List<Long> gids = null;
		// Unlike getGids, the connectivity result is ignored, so discovery is always attempted;
		// exceptions are swallowed and yield null.
		NetworkFacade.checkConnectiviy(ctx);
		
			DatagramSocket socket = null;
			try {
				socket = NetworkFacade.createUDPSocket(ctx);
				StunClient.StunConnection connection = new StunClient.StunConnection();
				StunClient client = new StunClient(socket, null, connection);
				gids = client.getGid(new StunClient.Callback() {

					@Override
					public void onProgress(int progress) {
						cb.onProgress(progress);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (socket != null) {
					socket.close();
				}
			}
		
		return gids;
	}

    @Override
    public int connect(Context cxt, ProxySession.ProgressListener listener) throws Exception {
        int ret = 1;
        int type = NetworkFacade.checkConnectiviy(cxt);
        // Returns 3 without touching the network when the type is not 1 or disconnect() has
        // already set the cancel flag.
        if(type == 1 && !isCancel()) {
            listener.onProgress(8);
            final DatagramSocket socket = NetworkFacade.createUDPSocket(cxt);
            try {
                PublicKey pk = CertificateUtils.getServerPublicKey(cxt, GATEWAY_PUBLIC_KEY);
                StunClient.StunConnection connection = new StunClient.StunConnection(Symmetric.generateKey(), account
                        .getGatewayId(), account.getUsername(), account.getPassword());
                StunClient client = new StunClient(socket, pk, connection);
                
                int result = client.connectBroadcast(new StunClient.Callback() {
                    @Override
                    public void onProgress(int progress) {
						// Scales broadcast progress by 0.9, so 50 becomes 45; the final 100 is
						// reported only after the TCP session opens.
						listener.onProgress((int) ((double)progress * 0.9));

						// On cancel, closes the UDP socket so the broadcast cannot continue on it;
						// the finally block then skips the second close.
						if (LanSession.this.isCancel()) {
							socket.close();
						}
                    }
                });

                switch (result) {
                    case 1074:
                        ret = 4;
                        break;
                    case 1121: // 0x0461
                        ret = 6;
                        break;
                    // Only this broadcast result opens the TCP connection, using the gateway
                    // address that the broadcast stored in the connection.
                    case -2:
                        ret = 1;
                        connector = new NioSocketConnector();
                        connector.setConnectTimeoutMillis(CONNECTING_TIMEOUT);
                        connector.getSessionConfig().setKeepAlive(true);
                        connector.getFilterChain().addLast("ASPCodec",
                                new ProtocolCodecFilter(new AspPacketCodecFactory()));
                        connector.setHandler(new LanSessionHandler());

                        ConnectFuture future = connector.connect(new InetSocketAddress(
                                connection.getGatewaySocketAddress().getAddress(), GATEWAY_TCP_PORT));
                        // Blocks until the connect attempt completes, bounded by the 5000 ms
                        // connect timeout.
                        future.await();
                        session = future.getSession();
                        
                        // A missing session or a cancel during the wait turns into an exception,
                        // so the catch block releases the session and the connector.
                        if(session == null || isCancel()) {
                            throw new Exception();
                        }
                        
                        listener.onProgress(100);
                        break;
                    default:
                        ret = 5;
                        break;
                }
            } catch (Exception e) {
                // Releases whatever part of the TCP setup exists before rethrowing, so a failed
                // attempt leaves no open connector.
                if (session != null) {
                    session.close(true);
                }
                if (connector != null) {
                    connector.dispose(false);
                }
                throw e;
            } finally {
				if (socket != null && !socket.isClosed()) {
					socket.close();
				}
            }
        }else {
            ret = 3;
        }
        return ret;
        
    }

    @Override
    public void disconnect() {
    	// Sets the cancel flag before closing, so sessionClosed sees isCancel() as true and leaves
    	// the channel manager alone.
    	super.disconnect();
        if (session != null) {
            session.close(true);
        }
        if (connector != null) {
            connector.dispose();// 释放所有连接资源
        }
    }

    class LanSessionHandler extends IoHandlerAdapter {
        @Override
        public void sessionOpened(IoSession session) throws Exception {
            LOG.debug("+++++++++++++++sessionOpened:{}", session);
        }

        @Override
        public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
        }

        @Override
        public void sessionCreated(IoSession session) throws Exception {
            LOG.debug("session created {}", session);
        }

        @Override
        public void sessionClosed(IoSession session) throws Exception {
        	// Only a close that disconnect() did not start resets the global channel to
        	// disconnected.
        	if(!isCancel()) {
        		ChannelManager.setChannel(ChannelManager.DISCONNECTED, false);
        	}
        }

        @Override
        public void messageSent(IoSession session, Object message) throws Exception {

        }

        @Override
        public void messageReceived(IoSession session, Object message) throws Exception {
            // The cast relies on the ASP codec filter having decoded the message; packets arriving
            // before a receiver is set are dropped.
            if (receiver != null) {
                receiver.onReceive((Packet) message);
            }
        }

        @Override
        public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
            cause.printStackTrace();
        }

    }

    @Override
    public void write(byte[] packet) throws IOException {
        // Sends already-encoded bytes unchanged. Like write(Packet), it needs a session opened by
        // a successful connect().
        session.write(IoBuffer.wrap(packet));
    }
}
