/*
 * Writes a debug hex dump of a packet sent to or received from port 18, or a timeout message when
 * the packet is null.
 */
package com.bradenia.android.ihome.channel.util.task;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrintInfo {
	
	public static void printMsg(String tag,DatagramPacket datagramPacket,boolean isSend ){
		Logger LOG ;
		if(datagramPacket != null){
			if(datagramPacket.getPort() == 18){
				LOG = LoggerFactory.getLogger(tag);
				String result ;
				if(isSend){
					result = "send: ";
				}else{
					result = "receive: ";
				}
				byte[] temp = datagramPacket.getData();
				// Dumps the whole array from getData(), each byte as two hex digits and a space,
				// so bytes 0x0A and 0xFF give "0A FF ".
				for(int i = 0;i< temp.length;i++){
					result += String.format("%02X ",temp[i]);
				}
				LOG.debug(result);
			}
		}else{
			LOG = LoggerFactory.getLogger(tag);
			LOG.debug("与网关通信超时");
		}
	}
}
