/*
 * Finds the device's local IPv4 address, using the Wi-Fi connection info when Wi-Fi is the active
 * network and otherwise scanning the network interfaces. It then binds a broadcast-enabled UDP
 * socket to that address on the first free port in a small fixed range. When the Wi-Fi path runs,
 * getHostAddress also stores the subnet broadcast address in the shared static
 * IPV4_BROADCAST_ADDRESS, so that field is only filled after such a call.
 */
package com.bradenia.android.ihome.channel.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NetworkFacade {

	private static final boolean DBG = true;
	private static final Logger LOG = LoggerFactory.getLogger(NetworkFacade.class);
	private static final int INIT_PORT = 8818;
	public final static int TYPE_NONE = -1;
	/**
	 * Stays null until getHostAddress has gone through the Wi-Fi branch; later Wi-Fi calls
	 * overwrite it.
	 */
	public static byte[] IPV4_BROADCAST_ADDRESS;
	

	// try DatagramSocket(8818), DatagramSocket(8818+1), ..., DatagramSocket(8829);
	// if it cannot be binded in port range [8818,8829] ---  tell the caller
	public static DatagramSocket createUDPSocket(Context cxt) throws Exception {
		InetAddress addr = NetworkFacade.getHostAddress(cxt);
		if (checkConnectiviy(cxt) == NetworkFacade.TYPE_NONE || addr == null) {
			throw new SocketException("connectivity is unavailable");
		}
		int port = INIT_PORT;
		while (true) {
			try {
				DatagramSocket socket = new DatagramSocket(port, addr);
				socket.setBroadcast(true);
				if(DBG) LOG.trace("local address is " + addr);
				if(DBG) LOG.trace("local port is " + port);
				return socket;
			} catch (SocketException e) {
				// The post-increment compares the port number just tried. Port 8828 failing moves
				// on to 8829, and only a failure on 8829 is rethrown, so twelve ports are tried in
				// all.
				if (port++ > INIT_PORT + 10) {
					throw e;
				}
			}
		}
	}

	public static int checkConnectiviy(Context cxt) {

		ConnectivityManager cm = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			// Returns a ConnectivityManager network type constant, such as TYPE_WIFI, or TYPE_NONE
			// (-1) when there is no connected active network.
			return info.getType();
		}
		return TYPE_NONE;
	}

	public static InetAddress getHostAddress(Context cxt) throws Exception {
		InetAddress addr = null;
		switch (checkConnectiviy(cxt)) {
		case ConnectivityManager.TYPE_WIFI:{
			WifiManager wifi = (WifiManager) cxt.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			if (info != null) {
				int ip = info.getIpAddress();
				// WifiInfo packs the address with the first octet in the lowest byte, so the low
				// byte is taken first. For example, 0x0101A8C0 becomes 192.168.1.1.
				addr = InetAddress.getByAddress(new byte[] { (byte) ip, (byte) (ip >>> 8), (byte) (ip >>> 16), (byte) (ip >>> 24) });
				int sunbetmask = wifi.getDhcpInfo().netmask;
				int localIP = info.getIpAddress();
				int broadcastAddress = (localIP & sunbetmask) | ~sunbetmask;
				IPV4_BROADCAST_ADDRESS = new byte[] { (byte) broadcastAddress, (byte)(broadcastAddress >>> 8), (byte)(broadcastAddress >>> 16), (byte)(broadcastAddress >>> 24) };
				break;
			}
			
			}
		// When Wi-Fi info is null, control falls through from the Wi-Fi case into this interface
		// scan, since the break sits inside the null check.
		default:{

			Enumeration<NetworkInterface> netfaces = NetworkInterface.getNetworkInterfaces();
			while (netfaces.hasMoreElements()) {
				NetworkInterface netface = netfaces.nextElement();
				if (!netface.isLoopback()) {
					Enumeration<InetAddress> addrs = netface.getInetAddresses();
					while (addrs.hasMoreElements()) {
						addr = addrs.nextElement();
						// Returns the first non-loopback IPv4 address in enumeration order; IPv6
						// addresses are passed over.
						if (!addr.isLoopbackAddress() && (addr instanceof Inet4Address)) {
							return addr;
						}
					}
				}
			}
			// no non-loopback IPv4 address found
			addr = null;

		}

		}
		return addr;
	}

	public static InetAddress getWifiHostAddress(Context cxt) {
		WifiManager wifiMan = (WifiManager) cxt.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiMan.getConnectionInfo();
		byte[] hostAddress = null;
		int ip = 0;
		// An address of 0 means Wi-Fi has no IP, so null is returned. Connectivity is not checked
		// here, unlike in getHostAddress.
		if ((ip = wifiInfo.getIpAddress()) == 0)
			return null;
		// Uses the same low-byte-first order as getHostAddress; the 0xFF masks have no effect once
		// each value is cast to byte.
		hostAddress = new byte[] { (byte) (ip & 0xFF), (byte) ((ip >> 8) & 0xFF), (byte) ((ip >> 16) & 0xFF), (byte) ((ip >> 24) & 0xFF) };

		InetAddress ret = null;
		try {
			// With a 4-byte array, getByAddress does not need a lookup, so the catch is not
			// expected to run.
			ret = InetAddress.getByAddress(hostAddress);
		} catch (UnknownHostException e) {
			// address stays null
		}
		return ret;
	}
}
