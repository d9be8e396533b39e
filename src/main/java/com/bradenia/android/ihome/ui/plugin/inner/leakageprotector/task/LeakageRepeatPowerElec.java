/*
 * Sends one PLC query to a device for its leakage current and power, and returns the two string
 * values from the reply. getInfo binds a receiver that only puts gateway packets into a bounded
 * queue. It then builds a query payload with a single ReadLeakageCurrentElecSection and runs
 * pullSmartSocketInfo, unbinding in a finally block. pullSmartSocketInfo encodes and sends the
 * message, waits for one queued packet and decodes it. When the first section is of the same type,
 * it appends current then power to lst. Both the queue and lst are instance fields, so state
 * carries over between calls on the same object.
 */
package com.bradenia.android.ihome.ui.plugin.inner.leakageprotector.task;

import com.bradenia.android.ihome.channel.api.Messenger;
import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.Message;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.gateway.plc.PlcMessageDecoder;
import com.bradenia.ihome.protocol.gateway.plc.PlcMessageEncoder;
import com.bradenia.ihome.protocol.plc.payload.Payload;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 
 * 本类读取漏电保护器当前的电流与功率
 */
public class LeakageRepeatPowerElec {
	
	/**
	 * 收集模块发过来的响应消息
	 */
	final BlockingQueue<DatagramPacket> initStatusMessages = new ArrayBlockingQueue<DatagramPacket>(10);

	/**
	 * getInfo returns this same list, so a second call on one instance appends its pair after the
	 * first pair instead of replacing it.
	 */
	private List<String> lst = new ArrayList<String>();

	public List<String> getInfo(long aid, final PluginFragment.IhomeContext ihomeContext) throws Exception {

		// The receiver only enqueues. ArrayBlockingQueue.offer returns false and drops the packet
		// once 10 packets are waiting unconsumed.
		Messenger m = ihomeContext.bind(new Messenger.Receiveable() {

			@Override
			public void onReceive(DatagramPacket msgFromGateway) {
				initStatusMessages.offer(msgFromGateway);
			}
		}, LeakageRepeatPowerElec.class.getName());

		// The query carries exactly one section, and the reply is only used if its first section
		// has the same section type.
		PlcAppMessage psm = new PlcAppMessage(true, aid);
		Payload payload = new Payload();
		payload.setQuery(true);
		List<Section> sections = new ArrayList<Section>();
		Section.ReadLeakageCurrentElecSection sec = new Section.ReadLeakageCurrentElecSection(0);
		sections.add(sec);
		payload.setSections(sections);
		psm.setPayload(payload);
		try {
			pullSmartSocketInfo(m, psm);
		} finally {
			// Unbinding under the same class-name key in finally removes the receiver even when
			// encoding, sending, waiting or decoding throws.
			ihomeContext.unbind(LeakageRepeatPowerElec.class.getName());
		}
		return lst;
	}

	private void pullSmartSocketInfo(Messenger m, PlcAppMessage psm) throws Exception {
		PlcMessageEncoder en = new PlcMessageEncoder();
		PlcMessageDecoder d = new PlcMessageDecoder();

		ByteBuffer bb = en.encode(psm);
		// flip turns the written buffer into a readable one, with position 0 and limit at the old
		// position, so remaining() is exactly the encoded length copied into temp.
		bb.flip();
		byte[] temp = new byte[bb.remaining()];
		bb.get(temp);
		printMsg(temp, "send::");
		DatagramPacket dp = new DatagramPacket(temp, 0, temp.length, 18);
		m.send(dp);// 第一遍，向模块发出请求

		// Waits at most 5 seconds and takes only the first queued packet. On timeout dp is null,
		// nothing is added, and getInfo returns the list unchanged; any further packets stay in
		// the queue.
		dp = initStatusMessages.poll(5000, TimeUnit.MILLISECONDS);
		if (dp != null) {
			printMsg(dp.getData(), "receive::");
			Message msg2 = d.decode(ByteBuffer.wrap(dp.getData(), dp.getOffset(), dp.getLength()));
			if (msg2 instanceof PlcAppMessage) {
				PlcAppMessage psm2 = (PlcAppMessage) msg2;
				Payload pl = psm2.getPayload();
				List<Section> sections = pl.getSections();
				// Only the first section is inspected, and sections.get(0) throws on a reply with
				// an empty section list.
				Section s = sections.get(0);
				if (s instanceof Section.ReadLeakageCurrentElecSection) {
					Section.ReadLeakageCurrentElecSection rse = (Section.ReadLeakageCurrentElecSection) s;
					// Current is added before power, so index 0 holds current and index 1 holds
					// power for each successful call.
					lst.add(rse.getCurrentElec());
					lst.add(rse.getCurrentPower());
				}
			}
		}
	}

	/**
	 * Appends each byte as two uppercase hex digits and a space to the prefix and prints it; for
	 * example, bytes 0x0A, 0xFF with "send::" print "send::0A FF ".
	 */
	public void printMsg(byte[] temp, String msg) {
		for (int i = 0; i < temp.length; i++) {
			msg += String.format("%02X ", temp[i]);
		}
		System.out.println(msg);
	}
}
