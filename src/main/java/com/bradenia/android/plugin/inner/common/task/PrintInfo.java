/*
 * Writes packet traffic to the debug log under the given logger name. Port 18 packets appear as a
 * hex dump and a null packet as the timeout text; packets on other ports are not logged.
 */
package com.bradenia.android.plugin.inner.common.task;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrintInfo {
	public static void printMsg(String name, DatagramPacket datagramPacket, boolean isSend) {
		if (datagramPacket != null) {
			if (datagramPacket.getPort() == 18) {
				Logger LOG = LoggerFactory.getLogger(name);
				String result = isSend ? "send: " : "receive: ";
				byte[] temp = datagramPacket.getData();
				for (int i = 0; i < temp.length; i++) {
					result += String.format("%02X ", temp[i]);
				}
				LOG.debug(result);
			}
		} else {
			LoggerFactory.getLogger(name).debug("与网关通信超时");
		}
	}

}
