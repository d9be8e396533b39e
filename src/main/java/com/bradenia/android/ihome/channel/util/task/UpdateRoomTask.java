/*
 * Sends one request to update a room, built from a RoomInfo, and maps the gateway's reply to a
 * ResultEnum. getRequest converts the RoomInfo to a Room with Converter, encodes it and keeps the
 * request's transaction id. handleTransaction accepts only a port 9 reply with a matching id, sets
 * resultEnum and drops stepInt to 0, so the next getRequest returns null. onPostExecute then hands
 * resultEnum to onPostResult.
 */
package com.bradenia.android.ihome.channel.util.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.channel.util.Converter;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.ihome.protocol.gateway.data.ErrorInfo;
import com.bradenia.ihome.protocol.gateway.data.Room;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.room.UpdateRoomInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.room.UpdateRoomInfoResponse;

import java.nio.ByteBuffer;

public abstract class UpdateRoomTask extends AbstrastChannelTask<Void, Void, Boolean>{

	private RoomInfo roomInfo;
	/**
	 * Set in getRequest and compared in handleTransaction, so a request must be built before a
	 * reply can match.
	 */
	private int currentTransId;
	private int stepInt = 1;
	/**
	 * Stays faild unless a matching reply succeeds or reports RECORD_NOT_EXIST.
	 */
	private ResultEnum resultEnum = ResultEnum.faild;
	public UpdateRoomTask(Context context, String channelName,final RoomInfo roomInfo) {
		super(context, channelName);
		this.roomInfo = roomInfo;
	}
	
	@Override
	protected Request getRequest() throws Exception {
		XmlEncoder xmlencoder = new XmlEncoder();
		Request re = new Request();
		if (stepInt == 0) {
			re = null;
		}else{
			UpdateRoomInfoRequest ur = new UpdateRoomInfoRequest();
			Room r = Converter.copyFromRoomInfo(this.roomInfo);
			ur.addRooms(r);
			byte[] data = xmlencoder.encode(ur);
			DatagramPacket dp = new DatagramPacket(data, 0, data.length,
					9);
			re.dp = dp;
			// Kept so that a reply can be matched to this request.
			currentTransId = ur.getTransId();
		}
		return re;
	}

	@Override
	protected boolean handleTransaction(Request request, DatagramPacket response)
			throws Exception {
		XmlDecoder xmldecoder = new XmlDecoder();
		// Packets from other ports return false, and no state changes.
		if (response.getPort() != 9) {
			return false;
		}
		UpdateRoomInfoResponse resp = xmldecoder
				.decode(ByteBuffer.wrap(response.getData(),
						response.getOffset(), response.getLength()), UpdateRoomInfoResponse.class);
		// A failed decode or a reply to another transaction is also ignored, and stepInt stays 1.
		if(resp == null || resp.getTransId()!= currentTransId){
			return false;
		}
		if (resp.hasErrors()) {
			stepInt = 0;
			// Only the first ErrorInfo is checked. Any other error type leaves resultEnum at
			// faild, though the step still ends.
			if (resp.getErrorInfos().get(0).getErrorType() == RECORD_NOT_EXIST) {
				resultEnum = ResultEnum.recordNotExist;
			}
			return true;
		}
		stepInt = 0;
		resultEnum = ResultEnum.success;
		return true;
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		onPostResult(resultEnum);
	}
	
	protected abstract void onPostResult(ResultEnum resultEnum);
}
