/*
 * Room-update response that reports UpdateRoomInfoRequest.OPERATION, the same code as the update
 * request.
 */
package com.bradenia.ihome.protocol.gateway.xml.room;

/**
 * 修改房间信息响应
 */
public class UpdateRoomInfoResponse extends RoomInfoResponse {

	public UpdateRoomInfoResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return UpdateRoomInfoRequest.OPERATION;
	}
}
