/*
 * Room-add response that reports AddRoomInfoRequest.OPERATION, so request and response carry the
 * same operation code.
 */
package com.bradenia.ihome.protocol.gateway.xml.room;

/**
 * 添加房间信息响应
 */
public class AddRoomInfoResponse extends RoomInfoResponse {

	public AddRoomInfoResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return AddRoomInfoRequest.OPERATION;
	}
}
