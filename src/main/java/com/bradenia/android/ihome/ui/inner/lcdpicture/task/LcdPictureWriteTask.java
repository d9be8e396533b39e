/*
 * Sends a picture to a device over a PLC channel in three packets of 16 lines each, and reports
 * whether all three were acknowledged. getRequest encodes the chunk chosen by transTimes into a
 * PlcAppMessage for port 18 and records its transaction id. handleTransaction accepts only a reply
 * with that port and id, then moves stepInt from 1 to 2 to 3 and increments transTimes so that the
 * next request carries the next chunk. After the third reply, or after a null packet or an
 * unexpected message, stepInt becomes 0. getRequest then builds nothing more, and postExecute
 * hands setPicture to postResult.
 */
package com.bradenia.android.ihome.ui.inner.lcdpicture.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstrastChannelTask;
import com.bradenia.android.plugin.inner.common.task.MessageInfoShowPlc;
import com.bradenia.android.plugin.inner.util.ConvertTool;
import com.bradenia.ihome.protocol.gateway.Message;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.gateway.plc.PlcMessageDecoder;
import com.bradenia.ihome.protocol.gateway.plc.PlcMessageEncoder;
import com.bradenia.ihome.protocol.plc.payload.Payload;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.nio.ByteBuffer;

public abstract class LcdPictureWriteTask extends AbstrastChannelTask<Void, Void, Boolean> {

	/**
	 * 图片数据
	 */
	private byte[] pictureData;
	
	/**
	 * 每行字节数
	 */
	private int bytesPerLine;
	
	/**
	 * Passed unchanged into every SetLcdPictureSection.
	 */
	private short keyNumber;
	
	/**
	 * 每次发送16行
	 */
	private final static int SEND_LINES = 16;
	
	/**
	 * Index of the chunk being sent, starting at 0. getSendData maps it to picture lines in
	 * reverse chunk order.
	 */
	private short transTimes;
	
	private String channelId;
	
	private long targitAid;
	/**
	 * Step of the three-packet exchange: 1, 2 and 3 each wait for the reply to one chunk, and 0
	 * means finished.
	 */
	private int stepInt = 1;
	/**
	 * Port and transaction id that a reply must carry. writeData overwrites both on every send.
	 */
	private int currentPort = 9;
	private int currentTransId = 0;
	/**
	 * True only once the third chunk has been acknowledged.
	 */
	private boolean setPicture = false;
	
	public LcdPictureWriteTask(Context cxt, PluginFragment.IhomeContext context,String channelId, long targitAid, byte[] pictureData, int bytesPerLine, short keyNumber) {
		super(cxt, context, channelId);
		this.targitAid = targitAid;
		this.pictureData = pictureData;
		this.bytesPerLine = bytesPerLine;
		this.keyNumber = keyNumber;
		this.channelId = channelId;
	}
	
	@Override
	protected void postExecute() {
		postResult(setPicture);
	}

	@Override
	protected Request getRequest() throws Exception {
		Request request = null;
		// Once stepInt is 0, no packet is built.
		if(stepInt == 0){
			request = null;
		} else {
			PlcMessageEncoder plcMessageEncoder = new PlcMessageEncoder();
			PlcAppMessage plcAppMessage = new PlcAppMessage(true, targitAid);
			Payload payload = new Payload();
			payload.setQuery(false);
			request = new Request();
			writeData(plcMessageEncoder, request, plcAppMessage, payload);
		}
		return request;
	}

	private void writeData(PlcMessageEncoder plcMessageEncoder, Request request, PlcAppMessage plcAppMessage, Payload payload) throws Exception {
		byte[] sendPicData = getSendData();
		Section.SetLcdPictureSection setPictureSection = new Section.SetLcdPictureSection(keyNumber, transTimes, sendPicData);
		payload.addSection(setPictureSection);
		plcAppMessage.setPayload(payload);
		ByteBuffer bb = plcMessageEncoder.encode(plcAppMessage);
		byte[] b = ConvertTool.bufferToByte(bb);
		request.dp = new DatagramPacket(b, 0, b.length, 18);
		currentPort = 18;
		currentTransId = plcAppMessage.getTransId();
	}
	
	private byte[] getSendData() {
		// Each of the 16 rows is bytesPerLine long, but only its first 6 bytes are filled.
		// bytesPerLine must therefore be at least 6, and the rest of each row stays zero.
		byte[] sendPicData = new byte[bytesPerLine * SEND_LINES];
		for(int i = SEND_LINES - 1; i >= 0; i--) {
			for(int y = 0; y < 6; y++) {
				sendPicData[(SEND_LINES - 1 - i)*bytesPerLine + y] = pictureData[(((3-1) - transTimes) * SEND_LINES + i)*8 + y];
			}
		}
		return sendPicData;
	}
	
	@Override
	protected boolean handleTransaction(Request request, DatagramPacket dp)
			throws Exception {
		boolean result = true;
		
		PlcMessageDecoder plcMessageDecoder = new PlcMessageDecoder();
		// A null packet ends the task with setPicture still false.
		if(dp == null){
			stepInt = 0;
		}else{
			// A packet from another port, or with another transaction id, returns false and leaves
			// the step unchanged.
			if(dp.getPort() != currentPort){
				result = false;
			}else{
				Message message = plcMessageDecoder.decode(ByteBuffer
						.wrap(dp.getData(), dp.getOffset(), dp.getLength()));
				if(message.getTransId() != currentTransId){
					result = false;
				}else{
					// Each matching PlcAppMessage advances to the next chunk, so transTimes is 0,
					// 1 and 2 across the three sends.
					if(stepInt == 1){
						if(message instanceof PlcAppMessage){
							stepInt = 2;
							transTimes++;
							return result;
						}
					}
					
					if(stepInt == 2){
						if(message instanceof PlcAppMessage){
							stepInt = 3;
							transTimes++;
							return result;
						}
					}
					
					if(stepInt == 3){
						if(message instanceof PlcAppMessage){
							stepInt = 0;
							setPicture = true;
							MessageInfoShowPlc.savePlcResultToDateBase(cxt, channelId, "result: 成功");
							return result;
						}
					}
					// A matching reply that is not a PlcAppMessage ends the task as a failure, yet
					// the method still returns true.
					stepInt = 0;
				}
			}
		}
		return result;
	}
	
	protected abstract void postResult(boolean setResult);

}
