/*
 * Reads one device's leakage current and power by binding a receiver, sending one query and
 * waiting for one reply. getInfo registers an anonymous receiver that offers every incoming
 * datagram to initStatusMessages. It then builds a query message holding a single
 * ReadLeakageCurrentElecSection and hands it to pullSmartSocketInfo. That method encodes the
 * message, sends it on port 18, polls the queue for up to five seconds and decodes what arrives.
 * The receiver is unbound in a finally block even if the exchange throws, and lst is returned.
 */
package com.bradenia.android.plugin.inner.leakageprotector.task;

import com.bradenia.android.ihome.channel.api.Messenger;
import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.Message;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.gateway.plc.PlcMessageDecoder;
import com.bradenia.ihome.protocol.gateway.plc.PlcMessageEncoder;
import com.bradenia.ihome.protocol.plc.payload.Payload;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class LeakageRepeatPowerElec {
	
	/**
	 * Filled by the receiver callback and drained by poll; with capacity 10, offer drops further
	 * packets instead of blocking the callback.
	 */
	final BlockingQueue<DatagramPacket> initStatusMessages = new ArrayBlockingQueue<DatagramPacket>(10);
	/**
	 * Receives two strings per accepted reply, current first and then power, and is returned by
	 * reference from getInfo.
	 */
	private List<String> lst = new ArrayList<String>();
	
	
	
	public List<String> getInfo(long aid, PluginFragment.IhomeContext ihomeContext) throws Exception{
		// The class name is the binding key, and the same key is passed to unbind, so both calls
		// must keep using it.
		Messenger messenger = ihomeContext.bind(new Messenger.Receiveable() {
			
			@Override
			public void onReceive(DatagramPacket msgFromGateway) {
				initStatusMessages.offer(msgFromGateway);
			}
		}, LeakageRepeatPowerElec.class.getName());
		
		PlcAppMessage plcAppMessage = new PlcAppMessage(true, aid);
		Payload payload = new Payload();
		payload.setQuery(true);
		List<Section> sections = new ArrayList<Section>();
		Section.ReadLeakageCurrentElecSection readLeakageCurrentElecSection = new Section.ReadLeakageCurrentElecSection(0);
		sections.add(readLeakageCurrentElecSection);
		payload.setSections(sections);
		plcAppMessage.setPayload(payload);
		try {
			pullSmartSocketInfo(messenger, plcAppMessage);
		} finally {
			ihomeContext.unbind(LeakageRepeatPowerElec.class.getName());
		}
		return lst;
	}
	
	private void pullSmartSocketInfo(Messenger messenger, PlcAppMessage plcAppMessage) throws Exception{
		PlcMessageEncoder plcMessageEncoder = new PlcMessageEncoder();
		PlcMessageDecoder plcMessageDecoder = new PlcMessageDecoder();
		ByteBuffer byteBuffer = plcMessageEncoder.encode(plcAppMessage);
	    ((Buffer) byteBuffer).flip();
	    byte[] plcData = new byte[byteBuffer.remaining()];
	    byteBuffer.get(plcData);
	    printMsg(plcData, "send::");
	    
		// port 18: PLC channel
		messenger.send(new DatagramPacket(plcData, 0, plcData.length, 18));
		
		// Takes whichever packet is queued first; if nothing arrives within 5000 ms, poll returns
		// null and lst is left unchanged.
		DatagramPacket dp = initStatusMessages.poll(5000L, TimeUnit.MILLISECONDS);
		if (dp != null) {
			printMsg(dp.getData(), "receive::");
			Message message = plcMessageDecoder.decode(ByteBuffer.wrap(dp.getData(), dp.getOffset(), dp.getLength()));
			if (message instanceof PlcAppMessage) {
				PlcAppMessage plcMessage = (PlcAppMessage)message;
				Payload payload = plcMessage.getPayload();
				// Only the first section is checked, so a reply whose first section is another
				// type adds nothing.
				Section section = (Section) payload.getSections().get(0);
				if (section instanceof Section.ReadLeakageCurrentElecSection) {
					Section.ReadLeakageCurrentElecSection sec = (Section.ReadLeakageCurrentElecSection)section;
					lst.add(sec.getCurrentElec());
					lst.add(sec.getCurrentPower());
				}
			}	
		}
	}
	
	/**
	 * Appends each byte as two uppercase hex digits and a space to the prefix; bytes {0x0A, 0xFF}
	 * with "send::" print "send::0A FF ".
	 */
	public void printMsg(byte[] temp, String msg) {
		for (int i = 0; i < temp.length; i++) {
			msg += String.format("%02X ", temp[i]);
		}
		System.out.println(msg);
	}
}
