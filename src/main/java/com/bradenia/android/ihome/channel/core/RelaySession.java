/*
 * Connects a session to a gateway through a relay service and moves packets over it. connect
 * checks the network, asks a router service for a bridge address and token, opens a bridge client,
 * sends a login and waits on a latch that the message listener releases when the login response
 * arrives. After that, inbound service messages are decoded into packets for the inherited
 * receiver, and write(byte[]) wraps outgoing bytes in relay messages carrying the gateway id and
 * token. Router addresses returned by the service are saved to a private properties file, which is
 * read first on the next connect, with a bundled asset file as the fallback.
 */
package com.bradenia.android.ihome.channel.core;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.bradenia.android.ihome.channel.util.FileUtils;
import com.bradenia.android.ihome.channel.util.NetworkFacade;
import com.bradenia.ihome.protocol.asp.Packet;
import com.bradenia.ihome.protocol.asp.codec.AspDecoder;
import com.bradenia.portal.ipc.api.LoginResultFromBridge;
import com.bradenia.portal.ipc.api.MobileInfoForBridge;
import com.bradenia.portal.ipc.api.Peer;
import com.bradenia.portal.ipc.api.ServiceMessage;
import com.bradenia.river.portal.bridge.ipc.api.BridgeClient;
import com.bradenia.river.portal.bridge.ipc.api.MobileMessageListener;
import com.bradenia.river.portal.bridge.ipc.service.relay.IRelayMessage;
import com.bradenia.river.portal.bridge.ipc.service.relay.RelayCodec;
import com.bradenia.river.portal.bridge.ipc.service.relay.RelayMessage;
import com.bradenia.router.ipc.api.RouterClient;
import com.bradenia.router.ipc.proto.MobileInfo;
import com.bradenia.router.ipc.proto.RouterResult;
import com.bradenia.router.ipc.proto.ServiceException;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class RelaySession extends ProxySession {
	
	/**
	 * Connect timeout for the router client; the bridge client is given the same 5000 ms as a
	 * literal.
	 */
	private static final int CONNECT_TIMEOUT_MILLS = 5000;
	/** 文件名 */
	public static final String FILE_NAME = "router.properties";
	/** 路由地址列表属性 */
	public static final String ROUTER_LIST = "router_list";
	/** 默认路由地址属性 */
	public static final String DEFAULT_ROUTER = "default_router";
	
	private RouterClient router;
	private BridgeClient bridge;
	/**
	 * Set from the router result during connect and sent in every relay message by write(byte[]),
	 * so write needs connect to have run first.
	 */
	private String token;
	/**
	 * Raw resource id of the certificate; it is reopened for each client because each client
	 * consumes its stream.
	 */
	private final int SERVER_CERT;
	/**
	 * One-shot latch: once counted down, any later await on this session returns at once with the
	 * earlier loginResult.
	 */
	private final CountDownLatch loginWaiter = new CountDownLatch(1);
	private LoginResultFromBridge loginResult = null;
	private MobileMessageListener messageListener = new MobileMessageListener() {
		
		// One decoder instance is kept for the life of the listener and reused for every relay
		// payload.
		private AspDecoder decoder = new AspDecoder();
		
		@Override
		public void serviceMessageReceived(ServiceMessage message) {
			try{
				// Only service id 1 carries relay traffic, matching the id write(byte[]) sends
				// with; other services are ignored.
				if (message.getServiceId().intValue() == 1) {
					ByteBuffer bb = null;
					IRelayMessage relayMessage = RelayCodec.decode(message.getServicePack());
					int version = relayMessage.getVersion();
					// Only version 1 messages are cast to RelayMessage; any other version leaves
					// bb null and the message is dropped.
					if (version == 1) {
						RelayMessage rm = (RelayMessage)relayMessage;
						bb = rm.getData();
					}
					if (bb != null) {
						Packet packet = decoder.decode(bb);
						receiver.onReceive(packet);
					}
				}

			}catch(Exception e){
				// Decode or delivery failures are printed and swallowed so one bad message does
				// not stop the listener.
				e.printStackTrace();
			}			

		}

		@Override
		public void notifyPeerOffline(Peer peer) {
			// A peer going offline is handled the same way as the bridge connection closing.
			RelaySession.this.connectionClosed();
		}

		@Override
		public void mobileLoginResponseReceived(LoginResultFromBridge result) {
			// The result is stored before the latch is released, so connect sees it once await
			// returns true.
			loginResult = result;
			loginWaiter.countDown();
		}
	};
	
	public RelaySession(Account account, int serverCert) {
		super(account);
		
		this.SERVER_CERT = serverCert;
	}
	
	private void connectionClosed(){
		// A cancelled session closes quietly; otherwise the channel manager is told the channel is
		// disconnected.
		if (!isCancel()) {
			ChannelManager.setChannel(ChannelManager.DISCONNECTED, false);
		}
	}

	@Override
	public void write(Packet packet) throws IOException {
		// Packets cannot be written directly; outgoing data goes through write(byte[]).
		throw new UnsupportedOperationException();
	}
	
	@Override
	public void disconnect(){
		super.disconnect();
		dispose();
	}

	private void dispose() {
		if (router != null) {
			router.close();
		}
		
		if (bridge != null) {
			bridge.close();
		}
	}
	
	@SuppressWarnings({ "unused" })
	@Override
	public int connect(Context cxt, final ProgressListener listener) throws Exception {
		try {
			if (NetworkFacade.checkConnectiviy(cxt) == -1) {
				return 3;
			}
			
			if (isCancel()) {	
				return 7;
			}
			
			// Each isCancel check between steps below returns 7, so a cancel takes effect before
			// the next network call.
			listener.onProgress(8);
			boolean checkRouter = false;
			RouterResult result = null;
			
			try {
				result = getBridgeIp(cxt);
				
			} catch (ServiceException e) {
				// A service error from the router maps to 6, the same code as an OFFLINE login
				// result.
				return 6;
				
			} finally {
				//将服务器返回的路由地址写进本地文件中
				if (checkRouter) {
					if (result != null && result.getRouterList() != null) {
						List<SocketAddress> routerList = result.getRouterList();
						
						if (routerList.size() > 0) {
							//save properties.
							saveRouterFile(cxt, routerList);
						}
					}
				}
			}
			
			// Any non-empty router list from the service overwrites the saved file, so the next
			// connect tries these addresses first.
			if (result != null && result.getRouterList() != null) {
				List<SocketAddress> routerList = result.getRouterList();
				
				if (routerList.size() > 0) {
					//save properties.
					saveRouterFile(cxt, routerList);
				}
			}
			
			String[] ipAndPort = result.getBridgeIp().split(":");
			// The port is masked to 16 bits, so "8080" stays 8080 while "70000" becomes 4464.
			int port = (Integer.parseInt(ipAndPort[1]) & 0xffff);
			InetSocketAddress bridgeAddr = new InetSocketAddress(ipAndPort[0], port);
			
			if (isCancel()) {
				return 7;
			}

			BridgeClient mobileBridgeClient = connectBridge(cxt, bridgeAddr);
			this.token = result.getToken();

			MobileInfoForBridge bridgeInfo;
			
			// The mask keeps the low 32 bits as a non-negative long, so a gateway id of -1 becomes
			// 4294967295.
			bridgeInfo = new MobileInfoForBridge(account.getGatewayId() & 0xffffffffL, 
					result.getToken(),
					account.getUsername(), 
					account.getPassword());
			
			if (isCancel()) {
				return 7;
			}
			
			mobileBridgeClient.mobileLogin(bridgeInfo);
			
			if (isCancel()) {
				return 7;
			}
			
			// Waits up to 5 seconds for mobileLoginResponseReceived; no response in time returns
			// 5.
			boolean timeout = !this.loginWaiter.await(5, TimeUnit.SECONDS);
			
			if (timeout) {
				return 5;
			}

			if (loginResult == null) {
				return 7;
			}
			
			// TOKEN_INVALID maps to 5, OFFLINE to 6, AUTHFAIL to 4, and any other result to 2.
			switch(loginResult){
			case TOKEN_INVALID:
				return 5;
			case OFFLINE:
				return 6;
			case AUTHFAIL:
				return 4;
			default:
				return 2;
			}
			
		} catch (Exception e) {
			// Closes whichever clients were opened before rethrowing, so a failed attempt does not
			// leave sockets open.
			dispose();
			throw e;
		}
	}
	
	private RouterResult getBridgeIp(Context cxt) throws Exception {
		InputStream in = cxt.getResources().openRawResource(SERVER_CERT);
		
		try {
			try {
				// A missing local file gives null, which is turned into an IOException so the
				// bundled list below is tried.
				List<SocketAddress> routerAddresses = getRouterListFromLocal(cxt);
				
				if (routerAddresses == null) {
					throw new IOException("NO LOCAL ADDRESS FOR ROUTERS!");
				}
				
				router = RouterClient.getMobileRouterClient(routerAddresses, null, 
						in, "123456", CONNECT_TIMEOUT_MILLS);
				
			} catch (IOException ioe) {
				// An interrupted thread propagates the error instead of trying the fallback list.
				if(Thread.currentThread().isInterrupted()){
					throw ioe;
				}
				//本地路由不可用时，改用安装包内的路由列表
				List<SocketAddress> routerList = getRouterListFromDomain(cxt);
				if(routerList != null){
					//如果假定的域名中有路由地址,再次请求路由
					in.close();
					in = cxt.getResources().openRawResource(SERVER_CERT);
					router = RouterClient.getMobileRouterClient(routerList, null, 
							in, "123456", CONNECT_TIMEOUT_MILLS);
				}
			}
			
			RouterResult result;
			
			MobileInfo mobileInfo = new MobileInfo();
			TelephonyManager tm = (TelephonyManager) cxt.getSystemService(Context.TELEPHONY_SERVICE);
			mobileInfo.setGid(account.getGatewayId()&0xffffffffL);
			mobileInfo.setOptionalIMEI(tm.getDeviceId());
			mobileInfo.setOptionalMobileType(Build.MODEL);
			mobileInfo.setOptionalTelNumber(Build.SERIAL);
			
			// The router client is only needed for this one request and is closed in the finally
			// block below.
			result = router.requestMobileLogin(mobileInfo);

			return result;
			
		} finally {
			if (in != null) {
				in.close();
			}
			
			if (router != null) {
				router.close();
			}
		}
	}
	
	private BridgeClient connectBridge(Context cxt, InetSocketAddress bridgeAddr) throws SecurityException, IOException, NoSuchMethodException {
		InputStream in = cxt.getResources().openRawResource(SERVER_CERT);
		
		try {
			// Stored in the field so write(byte[]) and dispose can reach it; inbound messages go
			// to messageListener.
			this.bridge = BridgeClient.getMobileBridgeClient(bridgeAddr, null, in, "123456", 5000, messageListener);
			
			bridge.setConnectionStateListener(new BridgeClient.ConnectionStateListener() {
				
				@Override
				public void connectClosed() {
					RelaySession.this.connectionClosed();
				}
			});
			
			return bridge;
		} finally {
			if (in != null) {
				in.close();
			}
		}
	}
	
	@Override
	public void write(byte[] packet) throws IOException {
		long gid = account.getGatewayId();
		// Each write carries the masked gateway id and the token from the last connect, and the
		// bytes are wrapped without copying.
		RelayMessage msg = new RelayMessage(gid & 0xffffffffL, token, ByteBuffer.wrap(packet));
		// Sent as service id 1, the same id the listener accepts for inbound relay data.
		this.bridge.sendMessage(new ServiceMessage(Integer.valueOf(1), RelayCodec.encode(msg)));
	}
	
	/**
	 * Get IP address of routers from the router file bundled in assets
	 * @param context
	 * @return list of socket address of the routers, may be null
	 */
	private static List<SocketAddress> getRouterListFromDomain(Context context) {
		InputStream in = null;
		
		try {
			in = context.getAssets().open(FILE_NAME);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		Properties rf = getRouterFile(context, in);
		// The setting ihome.router.list, then ROUTER_LIST wins; DEFAULT_ROUTER is used when both are absent or empty.
		// Entries are comma-separated "host:port", e.g. "h1:80,h2:81", and each must contain ':'.
		String routerList = System.getProperty("ihome.router.list", rf.getProperty(ROUTER_LIST, ""));
		
		// An empty or absent list falls back to DEFAULT_ROUTER.
		if ("".equals(routerList)) {
			routerList = rf.getProperty(DEFAULT_ROUTER, "");
		}
		
		String[] split = routerList.split(",");
		List<SocketAddress> socketAddresses = null;
		
		if (split != null) {
			socketAddresses = new ArrayList<SocketAddress>(split.length);
			
			for (String socketAddress : split) {
				String ip = socketAddress.split(":")[0];
				int port = Integer.parseInt(socketAddress.split(":")[1]);
				socketAddresses.add(new InetSocketAddress(ip, port));
			}
		}
		
		return socketAddresses;
	}
	
	/**
	 * Get IP address of routers from property file. 
	 * @param context
	 * @return list of socket address of the routers, may be null
	 */
	public static List<SocketAddress> getRouterListFromLocal(Context context) {
		InputStream in = null;

		try {
			in = context.openFileInput(FILE_NAME);
		} catch (FileNotFoundException e) {
			// Returns null only when the saved file cannot be opened, which sends getBridgeIp to
			// the bundled list.
			return null;
		}
		
		Properties rf = getRouterFile(context, in);
		// Unlike the bundled file, the saved file ignores the system property and reads
		// ROUTER_LIST directly.
		String routerList = rf.getProperty(ROUTER_LIST, "");
		
		if ("".equals(routerList)) {
			routerList = rf.getProperty(DEFAULT_ROUTER, "");
		}
		
		String[] split = routerList.split(",");
		List<SocketAddress> socketAddresses = null;
		
		if (split != null) {
			socketAddresses = new ArrayList<SocketAddress>(split.length);
			
			for (String socketAddress : split) {
				String ip = socketAddress.split(":")[0];
				int port = Integer.parseInt(socketAddress.split(":")[1]);
				socketAddresses.add(new InetSocketAddress(ip, port));
			}
		}
		
		return socketAddresses;
	}
	
	/**
	 * Loads properties from the stream and always closes it; on a read error it returns whatever
	 * was loaded, possibly an empty set.
	 */
	public static Properties getRouterFile(Context context, InputStream in) {
		Properties p = null;
		
		try {
			p = new Properties();
			p.load(in);
		} catch (IOException e2) {
			e2.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return p;
	}
	
	/**
	 * Writes only ROUTER_LIST to app-private storage, replacing the previous file;
	 * getRouterListFromLocal reads it back as comma-separated host:port entries.
	 */
	public static void saveRouterFile(Context context, List<SocketAddress> socketAddresses) {
		Properties rf = new Properties();
		String routerList = FileUtils.routerList2Str(socketAddresses);
		rf.setProperty(ROUTER_LIST, routerList);
		FileOutputStream fos = null;
		
		try {
			fos = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
			rf.store(fos, null);
		} catch (IOException e) {
			// A write failure is printed and not thrown, so connect goes on with the addresses it
			// already has.
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
