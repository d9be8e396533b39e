/*
 * Deletes one room on the gateway in a single request and reply, then reports whether it worked to
 * a subclass through postResult. While stepInt is nonzero, getRequest builds an XML delete request
 * on port 9. handleTransaction checks each incoming packet and records the outcome in
 * delRoomResult. It then sets stepInt to 0, so the next getRequest returns null. onPostExecute
 * forwards delRoomResult rather than its own argument.
 */
package com.bradenia.android.ihome.channel.util.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.channel.util.Converter;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.ihome.protocol.gateway.data.Room;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.room.DeleteRoomInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.room.DeleteRoomInfoResponse;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;

public abstract class DelRoomTask extends AbstrastChannelTask<Void, Void, Boolean>{

	private RoomInfo roomInfo;
	private int currentTransId;
	/**
	 * Stays false unless a matching reply reports success or a missing record, so a null response
	 * leaves the result as failure.
	 */
	private boolean delRoomResult = false;
	/**
	 * 1 while the delete request still has to be sent or answered, 0 once the task is finished.
	 */
	private int stepInt = 1;

	public DelRoomTask(Context context, String channelId, RoomInfo roomInfo) {
		super(context, channelId);
		this.roomInfo = roomInfo;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		postResult(delRoomResult);
	}

	@Override
	protected Request getRequest() throws Exception {
		XmlEncoder encoder = new XmlEncoder();
		Request request = new Request();

		if(stepInt == 0)
		{
			// handleTransaction sets stepInt to 0 after it accepts a reply or receives null, so no
			// further request is built.
			request = null;
		}
		else
		{
			DeleteRoomInfoRequest deletRooms = new DeleteRoomInfoRequest();
			// 构造plcRooms
			List<Room> plcRooms = new LinkedList<Room>();
			// The protocol request takes a list, so the single room is converted to the gateway
			// Room type and wrapped in a one-element list.
			plcRooms.add(Converter.copyFromRoomInfo(roomInfo));
			deletRooms.setRooms(plcRooms);
			byte[] xmlData = encoder.encode(deletRooms);
			request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
			// Kept so that handleTransaction can tell the reply to this request apart from other
			// packets arriving on the same port.
			currentTransId = deletRooms.getTransId();
		}

		return request;
	}

	@Override
	protected boolean handleTransaction(Request request, DatagramPacket response) throws Exception {
		// A null response ends the task with failure; EditDeviceTask maps the same case to
		// GATEWAY_TIMEOUT.
		if (response == null) {
			stepInt = 0;
			delRoomResult = false;
			return true;
		} else if (response.getPort() != 9) {
			// Packets from any port other than 9 are rejected and leave stepInt and the result
			// unchanged.
			return false;
		} else {
			XmlDecoder xmlDecoder = new XmlDecoder();
			DeleteRoomInfoResponse deletRoomsResponse = xmlDecoder
					.decode(ByteBuffer.wrap(response.getData(), response.getOffset(),
							response.getLength()), DeleteRoomInfoResponse.class);
			// A reply that fails to decode or carries a different transaction id is rejected, so
			// an answer to some other request cannot settle this one.
			if (deletRoomsResponse == null || deletRoomsResponse.getTransId() != currentTransId) {
				return false;
			} else {
				if (!deletRoomsResponse.hasErrors()) {
					delRoomResult = true;
				} else {
					// Only the first error entry is checked: RECORD_NOT_EXIST still counts as a
					// successful delete, and any other error leaves the result false.
					if (deletRoomsResponse.getErrorInfos().get(0).getErrorType() == RECORD_NOT_EXIST) {
						delRoomResult = true;
					}
				}
				stepInt = 0;
			}
			return true;
		}
	}

	protected abstract void postResult(boolean success);
}
