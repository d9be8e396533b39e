/*
 * Writes a packet to an SLF4J debug log named by the caller. Port-18 packets are logged as "send:
 * " or "receive: " followed by a hex dump of every byte from getData. A null packet is logged as a
 * fixed timeout message, and packets on other ports are not logged at all.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrintInfo {
    /**
     * 打印输出日志
     * @param name    输出的日志名字
     * @param datagramPacket    数据包对象
     * @param isSend    标识是发送的数据还是接收到的数据
     */
	public static void printMsg(String name, DatagramPacket datagramPacket, boolean isSend) {
		if(null != datagramPacket) {
			if (datagramPacket.getPort() == 18) {
				Logger LOG = LoggerFactory.getLogger(name);
				String result;
				if (isSend) {
					result = "send: ";
				}
				else {
					result = "receive: ";
				}
				byte[] temp = datagramPacket.getData();
				// Same "%02X " byte format as MessageInfoShowPlc.getPlcStr, so -96 prints as "A0".
				for (int i = 0; i < temp.length; i++) {			
					result = result + String.format("%02X ", temp[i]);
				}
				LOG.debug(result);
			}
		}else {
			Logger LOG = LoggerFactory.getLogger(name);
			LOG.debug("与网关通信超时");
		}
	
	}

}
