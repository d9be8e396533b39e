/*
 * Room-query response that reports GetRoomInfoRequest.OPERATION and keeps its rooms in the base
 * list.
 */
package com.bradenia.ihome.protocol.gateway.xml.room;

/**
 * 获取房间信息响应
 */
public class GetRoomInfoResponse extends RoomInfoResponse {

	public GetRoomInfoResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return GetRoomInfoRequest.OPERATION;
	}
}
