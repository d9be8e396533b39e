/*
 * Adds one room to the gateway in a single exchange: while stepInt is non-zero, getRequest encodes
 * the room as an AddRoomInfoRequest on port 9 and records its transaction id. handleTransaction
 * waits for the AddRoomInfoResponse with that id, then sets stepInt to 0 so the next getRequest
 * returns null. The outcome reaches postResult through onPostExecute as addRoomResult.
 */
package com.bradenia.android.ihome.channel.util.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.channel.util.Converter;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.room.AddRoomInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.room.AddRoomInfoResponse;

import java.nio.ByteBuffer;

/**
 * 应用层添加房间异步任务
 *
 */
public abstract class AddRoomTask extends AbstrastChannelTask<Void, Void, Boolean> {

	private boolean addRoomResult = false;
	/**
	 * Only 1 (send the room) or 0 (finished) are used.
	 */
	private int stepInt = 1;
	private RoomInfo roomInfo;
	private int currentTransId;

	public AddRoomTask(Context context, String uuid, RoomInfo roominfo) {
		super(context, uuid);
		this.roomInfo = roominfo;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		postResult(addRoomResult);
	}

	/**
	 * onPostExecute的调用，处理返回的结果
	 * @param success
	 */
	protected abstract void postResult(boolean success);

	@Override
	protected Request getRequest() throws Exception {
		XmlEncoder encoder = new XmlEncoder();
		Request req = new Request();
		if (stepInt == 0) {
			req = null;
		} else {
			AddRoomInfoRequest addRoom = new AddRoomInfoRequest();
			addRoom.addRooms(Converter.copyFromRoomInfo(roomInfo));
			byte[] msg = encoder.encode(addRoom);
			req.dp = new DatagramPacket(msg, 0, msg.length, 9);
			// Each call builds a new request, and the recorded id is the one a reply must match.
			currentTransId = addRoom.getTransId();
		}
		return req;
	}

	@Override
	protected boolean handleTransaction(Request request, DatagramPacket receivedDp) throws Exception {
		boolean handled = false;
		// No reply ends the task as a failure.
		if (receivedDp == null) {//网关超时
			stepInt = 0;
			addRoomResult = false;
			handled = true;
		} else {
			if (receivedDp.getPort() != 9) {//非xml端口跳过
				handled = false;
			} else {
				XmlDecoder xmlDecoder = new XmlDecoder();
				AddRoomInfoResponse addRoomInfoResponse = xmlDecoder.decode(ByteBuffer.wrap(
						receivedDp.getData(), receivedDp.getOffset(), receivedDp.getLength()), AddRoomInfoResponse.class);
				if (addRoomInfoResponse == null || addRoomInfoResponse.getTransId() != currentTransId) {//非添加房间应答或解析结果跟最后的事务不一致跳过
					handled = false;
				} else {
					// A response with errors still ends the task, leaving addRoomResult false.
					if (!addRoomInfoResponse.hasErrors()) {//任务完成
						addRoomResult = true;
					}
					stepInt = 0;
					handled = true;
				}
			}
		}
		return handled;
	}

}
