/*
 * Pushes picture data to the device at targitAid as three PLC frames of 16 rows each, and reports
 * whether the third frame was acknowledged. getRequest encodes a frame whenever stepInt is
 * nonzero. handleTransaction accepts only replies that match that frame's port and transaction id.
 * Each accepted PlcAppMessage moves stepInt from 1 to 2 to 3 and increments transTimes, which
 * picks the block that getSendData copies. A timeout or any other matching reply sets stepInt to
 * 0, after which getRequest returns null and postExecute passes setPicture to the subclass.
 */
package com.bradenia.android.inner.lcdpicture.task;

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

/**
 * 写入图片
 * 
 */
public abstract class LcdPictureWriteTask extends AbstrastChannelTask<Void, Void, Boolean> {
	private long targitAid;

	private byte[] pictureData;
	private int bytesPerLine;// 图片的每行字节数
	private short keyNumber;// 按键数

	private boolean setPicture = false;

	/**
	 * Counts acknowledged frames, starting at 0, and is sent in each section. The source block is
	 * chosen as 2 - transTimes, so the frames carry rows 32–47, then 16–31, then 0–15.
	 */
	private short transTimes;// 发送次数
	private static final int SEND_LINES = 16;// 每次发送数据的行数

	private int stepInt = 1;

	// 当前数据包的目标接收端口号
	private int currentPort = 9;

	private int currentTransId = 0;

	private String channelId;

	public LcdPictureWriteTask(Context context, PluginFragment.IhomeContext s, String channelId, long targitAid,
			byte[] pictureData, int bytesPerLine, short keyNumber) {
		super(context, s, channelId);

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
		Request req = null;

		if (stepInt == 0) {
			return null;
		} else {
			PlcMessageEncoder encoder = new PlcMessageEncoder();

			PlcAppMessage pm = new PlcAppMessage(true, targitAid);
			Payload payload = new Payload();
			payload.setQuery(false);

			req = new Request();
			writeData(encoder, req, pm, payload);
		}

		return req;
	}

	/**
	 * 发送写数据数据帧
	 */
	private void writeData(PlcMessageEncoder encoder, Request req, PlcAppMessage pm, Payload payload)
			throws Exception {
		byte[] sendData = getSendData();

		Section.SetLcdPictureSection section = new Section.SetLcdPictureSection(
				keyNumber, transTimes, sendData);

		payload.addSection(section);
		pm.setPayload(payload);
		ByteBuffer buf = encoder.encode(pm);
		byte[] arr = ConvertTool.bufferToByte(buf);
		req.dp = new DatagramPacket(arr, 0, arr.length, 18);

		// Replies are accepted only when they carry this port and this frame's transaction id, so
		// both must be set before a reply is checked.
		currentPort = 18;
		currentTransId = pm.getTransId();
	}

	/**
	 * 获取发送的数据：以行为基准将图片倒序
	 */
	private byte[] getSendData() {
		// Holds 16 output rows. bytesPerLine must be at least 6 and pictureData at least 384 bytes
		// (48 rows of 8), or rows overlap or the copy goes out of bounds.
		byte[] sendPicData = new byte[bytesPerLine
				* SEND_LINES];

		// 源数据每行按 8 字节取，每行复制前 6 字节
		for (int i = SEND_LINES - 1; i >= 0; i--) {
			for (int y = 0; y < 6; y++) {
				sendPicData[(SEND_LINES - 1 - i)
						* bytesPerLine + y] = pictureData[((2 - transTimes) * SEND_LINES + i)
						* 8 + y];
			}
		}
		
		return sendPicData;
	}

	@Override
	protected boolean handleTransaction(Request req, DatagramPacket rsp)
			throws Exception {
		boolean isForMe = true;

		PlcMessageDecoder decoder = new PlcMessageDecoder();
		if (rsp == null) {// 超时走的流程
			stepInt = 0;
		} else {
			int port = rsp.getPort();
			// A reply on another port is passed over and leaves stepInt and transTimes unchanged.
			if (port != currentPort) {
				isForMe = false;
			} else {
				Message msg = decoder.decode(ByteBuffer.wrap(rsp.getData(),
						rsp.getOffset(), rsp.getLength()));
				if (msg.getTransId() != currentTransId) {
					isForMe = false;
				} else {
					if (stepInt == 1) {
						if (msg instanceof PlcAppMessage) {
							stepInt = 2;
							// Returning here keeps stepInt nonzero, so the next frame is built
							// with the new transTimes.
							transTimes++;
							return isForMe;
						}
					} else if (stepInt == 2) {
						if (msg instanceof PlcAppMessage) {
							stepInt = 3;
							transTimes++;
							return isForMe;
						}
					} else if (stepInt == 3) {
						if (msg instanceof PlcAppMessage) {
							stepInt = 0;
							setPicture = true;
							MessageInfoShowPlc.savePlcResultToDateBase(cxt, channelId, "result: 成功");
						}
					}
					// Reached after the third acknowledgement, or when a matching reply is not a
					// PlcAppMessage. Either way the task ends, but only the first case sets
					// success.
					stepInt = 0;
				}
			}
		}

		return isForMe;
	}

	protected abstract void postResult(boolean result);
}
