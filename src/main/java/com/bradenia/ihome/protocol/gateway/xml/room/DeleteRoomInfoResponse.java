/*
 * Room-delete response whose operation type is DeleteRoomInfoRequest.OPERATION, the code of the
 * request it answers.
 */
package com.bradenia.ihome.protocol.gateway.xml.room;

/**
 * 删除房间信息响应
 */
public class DeleteRoomInfoResponse extends RoomInfoResponse {

	public DeleteRoomInfoResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return DeleteRoomInfoRequest.OPERATION;
	}
}
